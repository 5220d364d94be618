package com.torvero.yst.dao.beans;

/**
 * One chat row. direction: 1 sent, 2 received. imgSoundType: 0 text, 1 image, 2 audio, 3 map,
 * 4 video. isDoing: 1 while sending/uploading (doPercent). sendOK: 0 failed. isGoods: 1 goods
 * card, 2 order card. _id -1 marks "connected to agent recUser".
 */
public class ChatMsgBean {
	public int _id;
	public String msgId = "";
	public String sendUser, recUser, message;
	public int direction;
	public int sendOK = 1;
	public int diffTime, imgSoundType, soundTime;
	public String modifyDate;
	public int isDoing, doPercent, sumTime, isGoods;
	public String fromUID, toUID;

	public ChatMsgBean() {
	}

	public ChatMsgBean(int _id, String msgId, String sendUser, String recUser, String message, int direction,
			int sendOK, int diffTime, int imgSoundType, int soundTime, String msgDate, int isUploading, int sumTime,
			int isGoods, String fromUID, String toUID) {
		this._id = _id;
		this.msgId = msgId;
		this.sendUser = sendUser;
		this.recUser = recUser;
		this.message = message;
		this.direction = direction;
		this.sendOK = sendOK;
		this.diffTime = diffTime;
		this.imgSoundType = imgSoundType;
		this.soundTime = soundTime;
		this.modifyDate = msgDate;
		this.isDoing = isUploading;
		this.sumTime = sumTime;
		this.isGoods = isGoods;
		this.fromUID = fromUID;
		this.toUID = toUID;
	}
}
