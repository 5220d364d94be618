package com.torvero.yst.utils.audio;

import java.io.File;

public interface IAudioRecord {
	void setAudiFile(File file);

	void beginRecord();

	void stopRecord();

	void onSend(int playCnt);
}
