/*
 * Shows a three-level province/city/district picker and writes the chosen result to a TextView and
 * to ShareUserInfoUtil. selectCity creates the picker and registers its selection listener on the
 * calling thread. A worker thread then flattens the Province→City→Distance tree into parallel
 * static lists. These are the name lists item1-3 the picker displays, and the Address lists
 * addresses1-3 that hold code and name. When the lists are built, the worker posts to handler, and
 * handler hands the name lists to the picker and shows it. Because all of this state is static,
 * each call rebuilds the shared lists and replaces the shared picker.
 */
package com.drametro.acyd.commonUtil.commom;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.drametro.acyd.bean.Address;
import com.drametro.acyd.bean.City;
import com.drametro.acyd.bean.Distance;
import com.drametro.acyd.bean.Province;
import com.drametro.acyd.commonUtil.cache.sp.ShareUserInfoUtil;
import com.drametro.acyd.commonUtil.customview.pickerview.view.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

public class AddressUtil {
    /**
     * This field is shared between selectCity and handler, so handler shows whichever picker the
     * most recent selectCity call created.
     */
    static OptionsPickerView pvOptions;

    /**
     * At every depth, the Address lists and item lists are filled in the same order. Index i in
     * item1, and [i][j] or [i][j][k] below it, name the same entry whose code is in addresses1-3.
     */
    static ArrayList<Address> addresses1 = new ArrayList<>();
    static ArrayList<ArrayList<Address>> addresses2 = new ArrayList<>();
    static ArrayList<ArrayList<ArrayList<Address>>> addresses3 = new ArrayList<>();

    static ArrayList<String> item1 = new ArrayList<>();
    static ArrayList<ArrayList<String>> item2 = new ArrayList<>();
    static ArrayList<ArrayList<ArrayList<String>>> item3 = new ArrayList<>();

    public static void selectCity(final Context context, final List<Province> provinceList, final TextView textView) {
        try {
            // The picker is typed as OptionsPickerView<Address>, but it is later given String
            // lists (item1-3) to display.
            pvOptions = new OptionsPickerView<Address>(context);
            // 在后台线程中构建省/市/区三级数据，完成后通过 handler 显示选择器
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The lists are static, so the previous call's entries are dropped first.
                    item1.clear(); item2.clear(); item3.clear(); addresses1.clear(); addresses2.clear(); addresses3.clear();
                    for (int i = 0; i < provinceList.size(); i++) {
                        Address address = new Address(provinceList.get(i).getCode(), provinceList.get(i).getFullName());
                        item1.add(provinceList.get(i).getFullName());
                        addresses1.add(address);
                    }


                    // Each province adds exactly one city list, even an empty one, so that
                    // addresses2.get(i) stays aligned with province i.
                    for (int i = 0; i < provinceList.size(); i++) {
                        ArrayList<Address> cityAddresses = new ArrayList<>();
                        ArrayList<String> cityNames = new ArrayList<>();

                        for (int j = 0; j < provinceList.get(i).getCity().size(); j++) {
                            Address address2 = new Address(provinceList.get(i).getCity().get(j).getCode(), provinceList.get(i).getCity().get(j).getFullName());
                            cityNames.add(provinceList.get(i).getCity().get(j).getFullName());

                            cityAddresses.add(address2);

                        }
                        item2.add(cityNames);
                        addresses2.add(cityAddresses);
                    }


                    for (int i = 0; i < provinceList.size(); i++) {
                        ArrayList<ArrayList<Address>> cityDistrictAddresses = new ArrayList<>();
                        ArrayList<ArrayList<String>> cityDistrictNames = new ArrayList<>();


                        // Each city adds exactly one district list, even an empty one, so that
                        // addresses3.get(i).get(j) lines up with city j of province i.
                        for (int j = 0; j < provinceList.get(i).getCity().size(); j++) {
                            ArrayList<Address> districtAddresses = new ArrayList<>();
                            ArrayList<String> districtNames = new ArrayList<>();

                            for (int k = 0; k < provinceList.get(i).getCity().get(j).getDistance().size(); k++) {
                                Address address3 = new Address(provinceList.get(i).getCity().get(j).getDistance().get(k).getCode(), provinceList.get(i).getCity().get(j).getDistance().get(k).getFullName());
                                districtNames.add(provinceList.get(i).getCity().get(j).getDistance().get(k).getFullName());
                                districtAddresses.add(address3);
                            }
                            cityDistrictNames.add(districtNames);
                            cityDistrictAddresses.add(districtAddresses);
                        }
                        item3.add(cityDistrictNames);
                        addresses3.add(cityDistrictAddresses);
                    }
                    // handleMessage ignores the message's what value; any message sent to this
                    // handler shows the picker. An empty province list still reaches this line, so
                    // the picker is shown with no entries.
                    handler.sendEmptyMessage(0x123);
                }
            }).start();
            // Title, cancelable flag and listener are set right away on the calling thread, while
            // the lists may still be being built on the worker thread.
            pvOptions.setTitle("选择城市");
            pvOptions.setCancelable(true);
            // The three indices address the same nested lists the picker was given: province at
            // options1, city at options2 and district at options3.
            pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3) {
                    // Example: the indices (1, 0, 2) take the name of province 1, city 0 of that
                    // province and district 2 of that city, joined with single spaces into
                    // "Province City District".
                    String text = addresses1.get(options1).getFullName()
                            + " "
                            + addresses2.get(options1).get(options2).getFullName()
                            + " "
                            + addresses3.get(options1).get(options2).get(options3).getFullName();
                    textView.setText(text);
                    // The codes, not the names, are persisted, and the same three indices look
                    // each one up in the Address lists.
                    ShareUserInfoUtil.getInstance(context).setString(ShareUserInfoUtil.PROVINCE_CODE, addresses1.get(options1).getCode());
                    ShareUserInfoUtil.getInstance(context).setString(ShareUserInfoUtil.CITY_CODE, addresses2.get(options1).get(options2).getCode());
                    ShareUserInfoUtil.getInstance(context).setString(ShareUserInfoUtil.DISTANCE_CODE, addresses3.get(options1).get(options2).get(options3).getCode());
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown on the calling thread during setup are caught here.
            // Exceptions on the worker thread or inside the listener are not caught here, because
            // those run later on other threads.
            e.printStackTrace();
        }
    }


    /**
     * The no-argument Handler constructor binds this handler to the Looper of the thread that
     * initializes AddressUtil, so handleMessage runs on that thread and not on the worker thread.
     */
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            pvOptions.setPicker(item1, item2, item3, true);
            pvOptions.setCyclic(false, false, false);
            // The picker opens on the first province, its first city and that city's first
            // district.
            pvOptions.setSelectOptions(0, 0, 0);
            pvOptions.show();
        }
    };

}
