/*
 * Turns JSON response strings from the server into entity objects and status values, packed into a
 * new HashMap on each call. Every method parses the text with org.json and reads the "result"
 * field. On "success" it walks the "info" payload into entities under fixed keys; otherwise it
 * stores the server's "code". Most methods record the outcome under "result_code", while the two
 * appraise parsers use "result", and most image paths are joined to StaticConst.IMG_URL as they
 * are read. Parse errors are caught and printed, so callers get whatever keys were stored before
 * the failure, and parseUserInfo also writes its result into the User singleton.
 */
package com.lantezo.client.utils;

import android.util.Log;

import com.lantezo.client.entity.AYuanIntroduction;
import com.lantezo.client.entity.AYuanList;
import com.lantezo.client.entity.Allproject;
import com.lantezo.client.entity.Appointment;
import com.lantezo.client.entity.AppointmentTime;
import com.lantezo.client.entity.Appraise;
import com.lantezo.client.entity.Comment;
import com.lantezo.client.entity.Customer;
import com.lantezo.client.entity.GoodOrBad;
import com.lantezo.client.entity.MyAppointment;
import com.lantezo.client.entity.MyOrder;
import com.lantezo.client.entity.Pay;
import com.lantezo.client.entity.People;
import com.lantezo.client.entity.Preferential;
import com.lantezo.client.entity.Preferential_c;
import com.lantezo.client.entity.Project;
import com.lantezo.client.entity.QR_dialog;
import com.lantezo.client.entity.Service_shop;
import com.lantezo.client.entity.Shop;
import com.lantezo.client.entity.ShopInfo;
import com.lantezo.client.entity.Shop_Collection;
import com.lantezo.client.entity.Slide;
import com.lantezo.client.entity.StaticConst;
import com.lantezo.client.entity.Tag;
import com.lantezo.client.entity.Update;
import com.lantezo.client.entity.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static parsers with no fields, and each call builds its own map; the one shared
 * object that can appear in a result is the User instance from parseUserInfo.
 */
public class ResponseParser {
    /**
     * Instances carry no state, and every parser is static, so callers never need to construct
     * one.
     */
    public ResponseParser() {
        super();
    }

    /**
     * Parses the home screen payload, whose "info" array is read by position: element 0 gives the
     * slide list, element 1 the featured deal, element 2 the featured shop. They land under
     * "slides", "indexStores" and "appointments"; a shorter array leaves the later keys absent,
     * and elements past index 2 are ignored.
     */
    public static HashMap<String, Object> parseHomeData(String response) {
        // Most parsers print the raw response like this; parseUserInfo does not, and the two
        // appraise parsers print the re-serialised object instead.
        System.out.println("----" + response);

        HashMap<String, Object> resultMap = new HashMap<String, Object>();

        try {
            JSONObject jsonObject = new JSONObject(response);
            // getString throws JSONException when "result" is absent, which jumps straight to the
            // catch and returns an empty map.
            String resultCode = jsonObject.getString("result");
            // Stored before the success check, unlike most parsers here, so the outcome stays in
            // the map even when a later missing field ends parsing in the catch.
            resultMap.put("result_code", resultCode);
            if (resultCode.equals("success")) {
                Log.i("", "----" + resultCode);

                // Required: a success response without an "info" array throws here, leaving only
                // "result_code" in the map.
                JSONArray informationList = jsonObject.getJSONArray("info");

                // The loop visits every element, but only indexes 0, 1 and 2 have a branch, so any
                // further elements are read and dropped.
                for (int index = 0; index < informationList.length(); index++) {
                    JSONObject data = informationList.getJSONObject(index);

                    // Position, not any key inside the element, decides how it is parsed; if the
                    // server reordered the array, getJSONArray("slide") would throw on an element
                    // that lacks that key.
                    if (index == 0) {
                        JSONArray slides = data.getJSONArray("slide");
                        List<Slide> slideList = new ArrayList<Slide>();

                        // Each slide must carry all twelve keys read below; one missing key aborts
                        // the whole parse, and no slide list is stored.
                        for (int ix = 0; ix < slides.length(); ix++) {
                            JSONObject info_slide = slides.getJSONObject(ix);

                            String id = info_slide.getString("id");
                            String name = info_slide.getString("name");
                            String type = info_slide.getString("type");
                            String activity_type_id = info_slide.getString("activity_type_id");
                            String url = info_slide.getString("url");
                            // The pic value is appended to StaticConst.IMG_URL, so a pic of
                            // "a.jpg" becomes IMG_URL + "a.jpg"; logo, pic and big_pic are joined
                            // the same way throughout this method.
                            String pic = StaticConst.IMG_URL + info_slide.getString("pic");
                            String start_time = info_slide.getString("start_time");
                            String end_time = info_slide.getString("end_time");
                            String city = info_slide.getString("city");
                            String activityType = info_slide.getString("activityType");
                            String activity_id = info_slide.getString("activity_id");
                            String city_id = info_slide.getString("city_id");

                            // All twelve arguments are Strings passed by position, so their order
                            // must match Slide's constructor; a swap still compiles but mislabels
                            // fields.
                            slideList.add(new Slide(id, name, type, activity_type_id, url, pic, start_time,
                                    end_time, city, activityType, activity_id, city_id));
                        }
                        // Put only after the loop finishes, so callers never see a partly filled
                        // slide list.
                        resultMap.put("slides", slideList);
                    } else if (index == 1) {
                        // Element 1 holds a single deal under "indexStore", read with the same
                        // twenty-one fields that parsePreferentialList reads for each list entry.
                        JSONObject indexStores = data.getJSONObject("indexStore");

                        String id = indexStores.getString("id");
                        String name = indexStores.getString("name");
                        String is_firsttry = indexStores.getString("is_firsttry");
                        String new_price = indexStores.getString("new_price");
                        String old_price = indexStores.getString("old_price");
                        String logo = StaticConst.IMG_URL + indexStores.getString("logo");
                        String pic = StaticConst.IMG_URL + indexStores.getString("pic");
                        String store_id = indexStores.getString("store_id");
                        String buy_num = indexStores.getString("buy_num");
                        String only_num = indexStores.getString("only_num");
                        String txt_details = indexStores.getString("txt_details");
                        String describe = indexStores.getString("describe");
                        String details = indexStores.getString("details");
                        String buy_instructions = indexStores.getString("buy_instructions");
                        String project_type_id = indexStores.getString("project_type_id");
                        String status = indexStores.getString("status");
                        String create_time = indexStores.getString("create_time");
                        String update_time = indexStores.getString("update_time");
                        String storesscore = indexStores.getString("storesscore");
                        String storesname = indexStores.getString("storesname");
                        String distance = indexStores.getString("distance");

                        // One Preferential object, not a list, is stored under the plural-looking
                        // key "indexStores".
                        resultMap.put("indexStores", new Preferential(id, name,
                                is_firsttry, new_price, old_price, logo, pic,
                                store_id, buy_num, only_num, txt_details,
                                describe, details, buy_instructions,
                                project_type_id, status, create_time, update_time,
                                storesscore, storesname, distance));
                    } else if (index == 2) {
                        // Element 2 holds one shop under "appointment", with the same twenty-six
                        // fields parseAppointmentList reads per entry.
                        JSONObject appointment = data.getJSONObject("appointment");

                        // Only "id" uses optString, so a missing id becomes an empty string
                        // instead of aborting; every other field below is mandatory.
                        String id = appointment.optString("id");
                        String name = appointment.getString("name");
                        String user_id = appointment.getString("user_id");
                        String logo = StaticConst.IMG_URL + appointment.getString("logo");
                        String big_pic = StaticConst.IMG_URL + appointment.getString("big_pic");
                        String city_id = appointment.getString("city_id");
                        String phone = appointment.getString("phone");
                        String description = appointment.getString("description");
                        String detail_p = appointment.getString("detail_p");
                        String detail_bus = appointment.getString("detail_bus");
                        String store_type_id = appointment.getString("store_type_id");
                        String consumption = appointment.getString("consumption");
                        String address = appointment.getString("address");
                        String lng = appointment.getString("lng");
                        String lat = appointment.getString("lat");
                        String score = appointment.getString("score");
                        String postcode = appointment.getString("postcode");
                        String keywords = appointment.getString("keywords");
                        String status = appointment.getString("status");
                        String create_time = appointment.getString("create_time");
                        String update_time = appointment.getString("update_time");
                        String distance = appointment.getString("distance");
                        String storestype = appointment.getString("storestype");
                        String is_p = appointment.getString("is_p");
                        String is_1 = appointment.getString("is_1");
                        String is_a = appointment.getString("is_a");

                        // Stays null when "oredrinfo" is absent or not an array, so Appointment
                        // receives null rather than an empty list, and consumers must handle both.
                        List<MyOrder> myOrderList = null;
                        JSONArray oredrinfoArray = appointment.optJSONArray("oredrinfo");
                        if (oredrinfoArray != null) {
                            MyOrder myOrder;
                            int length = oredrinfoArray.length();
                            myOrderList = new ArrayList<MyOrder>();
                            for (int q = 0; q < length; q++) {
                                JSONObject oredrinfo = oredrinfoArray.getJSONObject(q);
                                String order_id = oredrinfo.getString("order_id");
                                String project_name = oredrinfo.getString("project_name");
                                // The shop id is passed as the first MyOrder argument to tie each
                                // order to its shop; unlike parseAppointmentList, no store name is
                                // set on these orders.
                                myOrder = new MyOrder(id, order_id, project_name);
                                myOrderList.add(myOrder);
                            }
                        }
                        resultMap.put("appointments", new Appointment(id, name, user_id,
                                logo, big_pic, city_id, phone, description,
                                detail_p, detail_bus, store_type_id, consumption,
                                address, lng, lat, score, postcode, keywords, status,
                                create_time, update_time, distance, storestype, is_p,
                                is_1, is_a,myOrderList));
                    }
                }
            } else {
                // On a non-success result the "code" key is required; if it is absent the catch
                // leaves only "result_code" in the map.
                String code = jsonObject.getString("code");
                resultMap.put("code", code);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            System.out.println(e.toString());
        }
        return resultMap;
    }

    /**
     * Parses the logged-in user's profile, copies it into the User singleton and also returns that
     * same instance under "user"; the raw response is never printed.
     */
    public static HashMap<String, Object> parseUserInfo(String response) {
        HashMap<String, Object> resultMap = new HashMap<String, Object>();

        try {
            JSONObject jsonObject = new JSONObject(response);
            String result_code = jsonObject.getString("result");
            if (result_code.equals("success")) {
                // The profile is written into the object from User.getInstance() rather than into
                // a new User, and that same object is what goes into the map.
                User user = User.getInstance();
                JSONObject info = jsonObject.getJSONObject("info");
                // The server's "score" field is stored as the user's integral.
                String integral = info.getString("score");
                String birthday = info.getString("birthday");
                String rqcode = info.getString("rqcode");
                String user_name = info.getString("name");
                String user_id = info.getString("id");
                info.getString("age");
                String sex = info.getString("sex");
                String isPush = info.getString("is_push");
                String phone = info.getString("phone");
                String login_token = info.getString("login_token");
                // The photo path is joined to StaticConst.IMG_URL before it reaches the singleton.
                String photo = StaticConst.IMG_URL + info.getString("photo");

                // Every field is read before the first setter runs, so a missing key throws before
                // the singleton is touched and the previous profile stays intact.
                user.setBirthday(birthday);
                user.setSex(sex);
                user.setRqcode(rqcode);
                user.setIntegral(integral);
                user.setIsPush(isPush);
                user.setPhoneNumber(phone);
                user.setLogin_token(login_token);
                user.setUserId(user_id);
                user.setUserName(user_name);
                user.setPhoto(photo);

                // The map holds the singleton itself, so a change made through the map is a change
                // to the shared user.
                resultMap.put("user", user);
            } else {
                String code = jsonObject.getString("code");
                resultMap.put("code", code);
            }
            // Put after the branch, so a JSONException in either branch leaves the map without
            // "result_code"; its absence means the parse failed.
            resultMap.put("result_code", result_code);
        } catch (JSONException e) {
            e.printStackTrace();
            System.out.println(e.toString());
        }
        return resultMap;
    }

    /**
     * Parses a list of deals from "info" into Preferential objects under "list"; the raw HashMap
     * type means callers cast whatever they read back.
     */
    public static HashMap parsePreferentialList(String response) {
        System.out.println("----" + response);

        HashMap resultMap = new HashMap();

        try {
            JSONObject jsonObject = new JSONObject(response);
            String resultCode = jsonObject.getString("result");
            if (resultCode.equals("success")) {
                // Created only inside the success branch, so a failed response has no "list" key
                // at all rather than an empty list.
                List<Preferential> preferentialList = new ArrayList<Preferential>();
                JSONArray informationList = jsonObject.getJSONArray("info");
                int length = informationList.length();

                // The length is read once before the loop; an empty "info" array gives an empty
                // list under "list".
                for (int index = 0; index < length; index++) {
                    JSONObject data = informationList.getJSONObject(index);

                    String id = data.getString("id");
                    String name = data.getString("name");
                    String is_firsttry = data.getString("is_firsttry");
                    String new_price = data.getString("new_price");
                    String old_price = data.getString("old_price");
                    // Only logo and pic are joined to StaticConst.IMG_URL; every other field is
                    // kept exactly as the server sent it.
                    String logo = StaticConst.IMG_URL + data.getString("logo");
                    String pic = StaticConst.IMG_URL + data.getString("pic");
                    String store_id = data.getString("store_id");
                    String buy_num = data.getString("buy_num");
                    String only_num = data.getString("only_num");
                    String txt_details = data.getString("txt_details");
                    String describe = data.getString("describe");
                    String details = data.getString("details");
                    String buy_instructions = data.getString("buy_instructions");
                    String project_type_id = data.getString("project_type_id");
                    String status = data.getString("status");
                    String create_time = data.getString("create_time");
                    String update_time = data.getString("update_time");
                    String storesscore = data.getString("storesscore");
                    String storesname = data.getString("storesname");
                    String distance = data.getString("distance");

                    Preferential preferential = new Preferential(id, name,
                            is_firsttry, new_price, old_price, logo, pic,
                            store_id, buy_num, only_num, txt_details,
                            describe, details, buy_instructions,
                            project_type_id, status, create_time, update_time,
                            storesscore, storesname, distance);

                    // A missing key in any element throws before the list is stored, so one bad
                    // element discards every entry.
                    preferentialList.add(preferential);
                }
                resultMap.put("list", preferentialList);
            } else {
                String code = jsonObject.getString("code");
                resultMap.put("code", code);
            }
            resultMap.put("result_code", resultCode);
        } catch (JSONException e) {
            e.printStackTrace();
            System.out.println(e.toString());
        }

        return resultMap;
    }

    /**
     * Parses a shop list into Shop objects under "list", reading a reduced field set with no user,
     * phone, description, keyword or timestamp fields.
     */
    public static HashMap parseShopList(String response) {
        System.out.println("----" + response);

        HashMap resultMap = new HashMap();

        try {
            JSONObject jsonObject = new JSONObject(response);
            String resultCode = jsonObject.getString("result");
            if (resultCode.equals("success")) {
                List<Shop> shopList = new ArrayList<Shop>();
                JSONArray informationList = jsonObject.getJSONArray("info");
                int length = informationList.length();

                for (int index = 0; index < length; index++) {
                    JSONObject data = informationList.getJSONObject(index);

                    String id = data.getString("id");
                    String name = data.getString("name");
                    // Both logo and big_pic receive the StaticConst.IMG_URL prefix.
                    String logo = StaticConst.IMG_URL + data.getString("logo");
                    String big_pic = StaticConst.IMG_URL + data.getString("big_pic");
                    String address = data.getString("address");
                    String detail_p = data.getString("detail_p");
                    String store_type_id = data.getString("store_type_id");
                    String consumption = data.getString("consumption");
                    String lng = data.getString("lng");
                    String lat = data.getString("lat");
                    String score = data.getString("score");

                    // distance and consumption stay raw here, whereas parseShopCollectionList adds
                    // display units to both.
                    String distance = data.getString("distance");
                    String storestype = data.getString("storestype");
                    String is_p = data.getString("is_p");
                    String is_1 = data.getString("is_1");
                    String is_a = data.getString("is_a");

                    // Sixteen positional string arguments, whose order must match Shop's
                    // constructor.
                    Shop shop = new Shop(id, name, logo, big_pic, address,
                            detail_p, store_type_id, consumption, lng, lat,
                            score, distance, storestype, is_p, is_1, is_a);

                    shopList.add(shop);
                }
                resultMap.put("list", shopList);
            } else {
                String code = jsonObject.getString("code");
                resultMap.put("code", code);
            }
            resultMap.put("result_code", resultCode);
        } catch (JSONException e) {
            e.printStackTrace();
            System.out.println(e.toString());
        }
        return resultMap;
    }

    /**
     * Parses the user's saved shops into Shop_Collection objects under "list", formatting
     * consumption and distance as display text while reading.
     */
    public static HashMap parseShopCollectionList(String response) {
        System.out.println("----" + response);

        HashMap resultMap = new HashMap();

        try {
            JSONObject jsonObject = new JSONObject(response);
            String resultCode = jsonObject.getString("result");
            if (resultCode.equals("success")) {
                List<Shop_Collection> shopCollectionList = new ArrayList<Shop_Collection>();
                JSONArray informationList = jsonObject.getJSONArray("info");
                int length = informationList.length();

                // Declared once outside the loop and reassigned per element; each iteration still
                // adds a new object to the list.
                Shop_Collection shop_collection;
                for (int index = 0; index < length; index++) {
                    JSONObject data = informationList.getJSONObject(index);

                    String id = data.getString("id");
                    String name = data.getString("name");
                    String user_id = data.getString("user_id");
                    String logo = StaticConst.IMG_URL + data.getString("logo");
                    String big_pic = StaticConst.IMG_URL + data.getString("big_pic");
                    String city_id = data.getString("city_id");
                    String phone = data.getString("phone");
                    String description = data.getString("description");
                    String detail_p = data.getString("detail_p");
                    String detail_bus = data.getString("detail_bus");
                    String store_type_id = data.getString("store_type_id");
                    // Wrapped in a currency sign and a per-person suffix: a consumption of "58"
                    // becomes "￥58/人", and an empty value still gives "￥/人".
                    String consumption = "￥" + data.getString("consumption") + "/人";
                    String address = data.getString("address");
                    String lng = data.getString("lng");
                    String lat = data.getString("lat");
                    String score = data.getString("score");
                    String postcode = data.getString("postcode");
                    String keywords = data.getString("keywords");
                    String status = data.getString("status");
                    String create_time = data.getString("create_time");
                    String update_time = data.getString("update_time");
                    // favorite_id is read only here and in parsePreferentialCList, the two parsers
                    // of saved items.
                    String favorite_id = data.getString("favorite_id");
                    String is_p = data.getString("is_p");
                    String is_1 = data.getString("is_1");
                    String is_a = data.getString("is_a");
                    // A unit is appended, so "1.2" becomes "1.2km"; code that needs the number
                    // must strip the suffix first.
                    String distance = data.getString("distance") + "km";
                    String storestype = data.getString("storestype");

                    shop_collection = new Shop_Collection(id, name, user_id,
                            logo, big_pic, city_id, phone, description,
                            detail_p, detail_bus, store_type_id, consumption,
                            address, lng, lat, score, postcode, keywords,
                            status, create_time, update_time, favorite_id,
                            is_p, is_1, is_a, distance, storestype);

                    shopCollectionList.add(shop_collection);
                }
                resultMap.put("list", shopCollectionList);
            } else {
                String code = jsonObject.getString("code");
                resultMap.put("code", code);
            }
            resultMap.put("result_code", resultCode);
        } catch (JSONException e) {
            e.printStackTrace();
            System.out.println(e.toString());
        }
        return resultMap;
    }

    /**
     * Parses an activity detail, where "info" describes the activity itself and nests its deals
     * under "listinfo". The activity goes under "aYuanIntroduction" and the deals under "list0".
     */
    public static HashMap parseAYuanDetail(String response) {
        HashMap resultMap = new HashMap();

        System.out.println("----" + response);

        try {
            JSONObject jsonObject = new JSONObject(response);
            String resultCode = jsonObject.getString("result");

            if (resultCode.equals("success")) {
                // Eleven fields are read from info for the introduction before the nested list is
                // touched.
                JSONObject info = jsonObject.getJSONObject("info");

                String activity_id = info.getString("id");
                String activity_name = info.getString("name");
                String activity_description = info.getString("description");
                String activity_type = info.getString("type");
                String activity_type_id = info.getString("activity_type_id");
                String activity_url = info.getString("url");
                String activity_pic = StaticConst.IMG_URL + info.getString("pic");
                String activity_city = info.getString("city");
                String activity_start_time = info.getString("start_time");
                String activity_end_time = info.getString("end_time");
                String activity_create_time = info.getString("create_time");

                AYuanIntroduction aYuanIntroduction = new AYuanIntroduction(activity_id, activity_name,
                        activity_description, activity_type, activity_type_id,
                        activity_url, activity_pic, activity_city,
                        activity_start_time, activity_end_time, activity_create_time);
                // Stored before listinfo is parsed, so a failure in the list still leaves the
                // introduction in the map, but without "list0" or "result_code".
                resultMap.put("aYuanIntroduction", aYuanIntroduction);

                // Required: an info object without "listinfo" throws here, after the introduction
                // has already been stored.
                JSONArray listinfo = info.getJSONArray("listinfo");
                int length = listinfo.length();
                List<AYuanList> aYuanList = new ArrayList<AYuanList>();

                AYuanList a_yuan_list;
                for (int index = 0; index < length; index++) {
                    JSONObject data = listinfo.getJSONObject(index);

                    // Each entry needs twenty-three keys, including storestype and is_p, which the
                    // plain deal list does not read.
                    String id = data.getString("id");
                    String name = data.getString("name");
                    String is_firsttry = data.getString("is_firsttry");
                    String new_price = data.getString("new_price");
                    String old_price = data.getString("old_price");
                    String logo = StaticConst.IMG_URL + data.getString("logo");
                    String pic = StaticConst.IMG_URL + data.getString("pic");
                    String store_id = data.getString("store_id");
                    String buy_num = data.getString("buy_num");
                    String only_num = data.getString("only_num");
                    String txt_details = data.getString("txt_details");
                    String describe = data.getString("describe");
                    String details = data.getString("details");
                    String buy_instructions = data.getString("buy_instructions");
                    String project_type_id = data.getString("project_type_id");
                    String status = data.getString("status");
                    String create_time = data.getString("create_time");
                    String update_time = data.getString("update_time");
                    String distance = data.getString("distance");
                    String storesscore = data.getString("storesscore");
                    String storesname = data.getString("storesname");
                    String storestype = data.getString("storestype");
                    String is_p = data.getString("is_p");

                    a_yuan_list = new AYuanList(id, name, is_firsttry, new_price,
                            old_price, logo, pic, store_id, buy_num,
                            only_num, txt_details, describe, details,
                            buy_instructions, project_type_id, status,
                            create_time, update_time, distance,
                            storesscore, storesname, storestype, is_p);
                    aYuanList.add(a_yuan_list);
                }
                // The key is "list0", not the "list" used by the other list parsers.
                resultMap.put("list0", aYuanList);
            } else {
                String code = jsonObject.getString("code");
                resultMap.put("code", code);
            }
            resultMap.put("result_code", resultCode);
        } catch (JSONException e) {
            e.printStackTrace();
            System.out.println(e.toString());
        }

        return resultMap;
    }

    /**
     * Parses one deal's detail into a Project under "project", including the store name and
     * address that list entries lack; no "status" field is read.
     */
    public static HashMap parseProjectDetail(String response) {
        System.out.println("----" + response);

        HashMap resultMap = new HashMap();

        try {
            JSONObject jsonObject = new JSONObject(response);
            String resultCode = jsonObject.getString("result");
            if (resultCode.equals("success")) {
                JSONObject data = jsonObject.getJSONObject("info");

                String id = data.getString("id");
                String name = data.getString("name");
                String is_firsttry = data.getString("is_firsttry");
                String new_price = data.getString("new_price");
                String old_price = data.getString("old_price");
                String logo = StaticConst.IMG_URL + data.getString("logo");
                String pic = StaticConst.IMG_URL + data.getString("pic");
                String store_id = data.getString("store_id");
                String buy_num = data.getString("buy_num");
                String only_num = data.getString("only_num");
                String txt_details = data.getString("txt_details");
                String describe = data.getString("describe");
                String details = data.getString("details");
                String buy_instructions = data.getString("buy_instructions");
                String project_type_id = data.getString("project_type_id");
                String create_time = data.getString("create_time");
                String update_time = data.getString("update_time");
                // store_name and store_address come from the same info object; no separate store
                // payload is read.
                String store_name = data.getString("store_name");
                String store_address = data.getString("store_address");


                // Nineteen positional arguments, with project_type_id followed directly by
                // create_time because no status is passed.
                Project project = new Project(id, name, is_firsttry, new_price, old_price, logo,
                        pic, store_id, buy_num, only_num, txt_details,
                        describe, details, buy_instructions,
                        project_type_id,  create_time, update_time, store_name, store_address);
                resultMap.put("project", project);
            } else {
                String code = jsonObject.getString("code");
                resultMap.put("code", code);
            }
            resultMap.put("result_code", resultCode);
        } catch (JSONException e) {
            e.printStackTrace();
            System.out.println(e.toString());
        }

        return resultMap;
    }

    /**
     * Parses a full shop profile into one ShopInfo under "shopInfo", from its scalar fields, a
     * required "service" array and an optional "allproject" array.
     */
    public static HashMap parseShopInfo(String response) {
        System.out.println("----" + response);

        HashMap resultMap = new HashMap();

        try {
            JSONObject jsonObject = new JSONObject(response);
            String resultCode = jsonObject.getString("result");
            if (resultCode.equals("success")) {
                JSONObject data = jsonObject.getJSONObject("info");

                String id = data.getString("id");
                String name = data.getString("name");
                String user_id = data.getString("user_id");
                String logo = StaticConst.IMG_URL + data.getString("logo");
                String big_pic = StaticConst.IMG_URL + data.getString("big_pic");
                String city_id = data.getString("city_id");
                String phone = data.getString("phone");
                String description = data.getString("description");
                String detail_p = data.getString("detail_p");
                String detail_bus = data.getString("detail_bus");
                String store_type_id = data.getString("store_type_id");
                String consumption = data.getString("consumption");
                String address = data.getString("address");
                String lng = data.getString("lng");
                String lat = data.getString("lat");
                String score = data.getString("score");
                String postcode = data.getString("postcode");
                String keywords = data.getString("keywords");
                String status = data.getString("status");
                String create_time = data.getString("create_time");
                String update_time = data.getString("update_time");
                // The type label is read as "store_type" here, while the list parsers read
                // "storestype".
                String store_type = data.getString("store_type");

                // Required: a shop without a "service" array throws and no ShopInfo is stored,
                // while an empty array gives an empty service list.
                JSONArray serviceArray = data.getJSONArray("service");
                int length = serviceArray.length();
                List<Service_shop> serviceShopList = new ArrayList<Service_shop>();
                Service_shop service_shop;
                for (int index = 0; index < length; index++) {
                    JSONObject json = serviceArray.getJSONObject(index);

                    String id_s = json.getString("id");
                    String name_s = json.getString("name");
                    String is_service = json.getString("is_service");
                    // Each service is reduced to id, name and an is_service flag, all kept as
                    // strings.
                    service_shop = new Service_shop(id_s, name_s, is_service);
                    serviceShopList.add(service_shop);
                }

                // Stays null when "allproject" is missing or not an array, so ShopInfo may hold a
                // null project list but never a null service list.
                List<Allproject> allprojectList = null;
                JSONArray allprojectArray = data.optJSONArray("allproject");
                if (allprojectArray != null) {
                    int allprojectLength = allprojectArray.length();
                    allprojectList = new ArrayList<Allproject>();
                    Allproject allproject;
                    for (int index = 0; index < allprojectLength; index++) {
                        JSONObject projectJson = allprojectArray.getJSONObject(index);
                        String pro_id = projectJson.getString("id");
                        String pro_name = projectJson.getString("name");
                        String pro_is_firsttry = projectJson.getString("is_firsttry");
                        String pro_new_price = projectJson.getString("new_price");
                        String pro_old_price = projectJson.getString("old_price");
                        // Only logo is prefixed; project entries read here carry no pic field.
                        String pro_logo = StaticConst.IMG_URL + projectJson.getString("logo");
                        String pro_buy_num = projectJson.getString("buy_num");
                        String pro_status = projectJson.getString("status");

                        allproject = new Allproject(pro_id, pro_name, pro_is_firsttry,
                                pro_new_price, pro_old_price, pro_logo, pro_buy_num, pro_status);
                        allprojectList.add(allproject);
                    }
                }

                // The service and project lists sit between update_time and store_type, matching
                // ShopInfo's constructor order.
                ShopInfo shopInfo = new ShopInfo(id, name, user_id, logo,
                        big_pic, city_id, phone, description, detail_p,
                        detail_bus, store_type_id, consumption, address,
                        lng, lat, score, postcode, keywords, status,
                        create_time, update_time, serviceShopList, allprojectList, store_type);

                resultMap.put("shopInfo", shopInfo);
            } else {
                String code = jsonObject.getString("code");
                resultMap.put("code", code);
            }
            resultMap.put("result_code", resultCode);
        } catch (JSONException e) {
            e.printStackTrace();
            System.out.println(e.toString());
        }

        return resultMap;
    }

    /**
     * Parses the bookable shop list into Appointment objects under "list", each carrying its own
     * optional list of orders.
     */
    public static HashMap parseAppointmentList(String response) {
        System.out.println("----" + response);

        HashMap resultMap = new HashMap();

        try {
            JSONObject jsonObject = new JSONObject(response);
            String resultCode = jsonObject.getString("result");
            if (resultCode.equals("success")) {
                List<Appointment> appointmentList = new ArrayList<Appointment>();
                JSONArray informationList = jsonObject.getJSONArray("info");
                int length = informationList.length();

                for (int index = 0; index < length; index++) {
                    JSONObject data = informationList.getJSONObject(index);

                    String id = data.getString("id");
                    String name = data.getString("name");
                    String user_id = data.getString("user_id");
                    String logo = StaticConst.IMG_URL + data.getString("logo");
                    String big_pic = StaticConst.IMG_URL + data.getString("big_pic");
                    String city_id = data.getString("city_id");
                    String phone = data.getString("phone");
                    String description = data.getString("description");
                    String detail_p = data.getString("detail_p");
                    String detail_bus = data.getString("detail_bus");
                    String store_type_id = data.getString("store_type_id");
                    String consumption = data.getString("consumption");
                    String address = data.getString("address");
                    String lng = data.getString("lng");
                    String lat = data.getString("lat");
                    String score = data.getString("score");
                    String postcode = data.getString("postcode");
                    String keywords = data.getString("keywords");
                    String status = data.getString("status");
                    String create_time = data.getString("create_time");
                    String update_time = data.getString("update_time");
                    String distance = data.getString("distance");
                    String storestype = data.getString("storestype");
                    String is_p = data.getString("is_p");
                    String is_1 = data.getString("is_1");
                    String is_a = data.getString("is_a");
                    // Reset to null for every shop, so a shop without "oredrinfo" gets null even
                    // when an earlier shop had orders.
                    List<MyOrder> myOrderList = null;
                    JSONArray oredrinfoArray = data.optJSONArray("oredrinfo");
                    if (oredrinfoArray != null) {
                        MyOrder myOrder;
                        int oredinfoLength = oredrinfoArray.length();
                        myOrderList = new ArrayList<MyOrder>();
                        for (int j = 0; j < oredinfoLength; j++) {
                            JSONObject oredrinfo = oredrinfoArray.getJSONObject(j);
                            String order_id = oredrinfo.getString("order_id");
                            String project_name = oredrinfo.getString("project_name");
                            // Each order gets the shop's id, and setStoreName adds the shop's
                            // name, which the home-data parser does not set.
                            myOrder = new MyOrder(id, order_id, project_name);
                            myOrder.setStoreName(name);
                            myOrderList.add(myOrder);
                        }
                    }

                    // Twenty-seven positional arguments ending with the order list; the order must
                    // match Appointment's constructor.
                    Appointment appointment = new Appointment(id, name, user_id,
                            logo, big_pic, city_id, phone, description,
                            detail_p, detail_bus, store_type_id, consumption,
                            address, lng, lat, score, postcode, keywords, status,
                            create_time, update_time, distance, storestype, is_p,
                            is_1, is_a, myOrderList);

                    appointmentList.add(appointment);
                }

                resultMap.put("list", appointmentList);
            } else {
                String code = jsonObject.getString("code");
                resultMap.put("code", code);
            }
            resultMap.put("result_code", resultCode);
        } catch (JSONException e) {
            e.printStackTrace();
            System.out.println(e.toString());
        }
        return resultMap;
    }

    /**
     * Parses the data shown with an order's QR code (order id, project name, project time and
     * store name) into one QR_dialog under "qr_dialog".
     */
    public static HashMap parseQrDialog(String response) {
        System.out.println("----" + response);
        HashMap resultMap = new HashMap();
        try {
            JSONObject jsonObject = new JSONObject(response);
            String resultCode = jsonObject.getString("result");
            if (resultCode.equals("success")) {
                // Required: a success response without an "info" object throws, and only the
                // catch's partial map is returned.
                JSONObject info = jsonObject.getJSONObject("info");

                String order_id = info.getString("order_id");
                // Server keys are renamed on the way in, with project_name, project_time and
                // store_name feeding the project, time and store arguments.
                String project = info.getString("project_name");
                String time = info.getString("project_time");
                String store = info.getString("store_name");

                QR_dialog qr_dialog = new QR_dialog(order_id, project, time, store);
                resultMap.put("qr_dialog", qr_dialog);
            } else {
                String code = jsonObject.getString("code");
                resultMap.put("code", code);
            }
            resultMap.put("result_code", resultCode);
        } catch (JSONException e) {
            e.printStackTrace();
            System.out.println(e.toString());
        }
        return resultMap;
    }

    /**
     * Reports only the outcome: "result_code" once "result" is read, plus "code" when the result
     * is not "success"; no payload is read even on success.
     */
    public static HashMap parseSuccessFlag(String response) {
        System.out.println("----" + response);
        HashMap resultMap = new HashMap();
        try {
            JSONObject jsonObject = new JSONObject(response);
            String resultCode = jsonObject.getString("result");
            // The check is inverted because only failures carry something more, the code, to
            // store.
            if (!resultCode.equals("success")) {
                String code = jsonObject.getString("code");
                resultMap.put("code", code);
            }
            resultMap.put("result_code", resultCode);
        } catch (JSONException e) {
            e.printStackTrace();
            System.out.println(e.toString());
        }
        return resultMap;
    }

    /**
     * Parses the user's own appointments into MyAppointment objects under "list", turning the note
     * and the optional order into ready-to-show Chinese text.
     */
    public static HashMap parseMyAppointmentList(String response) {
        System.out.println("----" + response);
        HashMap resultMap = new HashMap();
        try {
            JSONObject jsonObject = new JSONObject(response);
            String resultCode = jsonObject.getString("result");
            if (resultCode.equals("success")) {
                List<MyAppointment> myAppointmentList = new ArrayList<MyAppointment>();
                JSONArray information = jsonObject.getJSONArray("info");
                int size = information.length();
                for (int index = 0; index < size; index++) {
                    JSONObject data = information.getJSONObject(index);

                    String picUrl = StaticConst.IMG_URL + data.getString("store_photo");
                    // Keys here mix styles ("AppointmentId", "storeName", "store_id"), and
                    // JSONObject lookups are case-sensitive, so each spelling must match the
                    // response exactly.
                    String appointmentId = data.getString("AppointmentId");
                    String storeName = data.getString("storeName");
                    String appointmentTime = data.getString("AppointmentTime");
                    // The prefix is added before the comparison: an empty note gives exactly the
                    // bare prefix, which is replaced by "备注：无", while "quiet room" becomes
                    // "备注：quiet room".
                    String note = "备注：" + data.getString("note");
                    if (note.equals("备注：")) {
                        note = "备注：" + "无";
                    }
                    String storeId = data.getString("store_id");
                    String status = data.getString("status");

                    // optJSONObject returns null when orderInfo is absent or not an object, which
                    // keeps the default "订单信息：无".
                    JSONObject orderInfo = data.optJSONObject("orderInfo");
                    String order = "订单信息：无";
                    if (orderInfo != null) {
                        String order_id = orderInfo.getString("order_id");
                        String order_store = orderInfo.getString("stor_name");
                        // The order id and store name are joined with three spaces, so order
                        // "1001" at store "A" gives "订单信息：1001   A"; the store name is read from
                        // the key "stor_name".
                        order = "订单信息：" + order_id + "   " + order_store;
                    }

                    MyAppointment myAppointment = new MyAppointment(
                            picUrl, appointmentId, storeName, appointmentTime,
                            note, storeId, status, order);
                    myAppointmentList.add(myAppointment);
                }
                resultMap.put("list", myAppointmentList);
            } else {
                String code = jsonObject.getString("code");
                resultMap.put("code", code);
            }
            resultMap.put("result_code", resultCode);
        } catch (JSONException e) {
            e.printStackTrace();
            System.out.println(e.toString());
        }
        return resultMap;
    }

    /**
     * Parses a photo path from info.photo_s and stores it under "photo_s", joined to
     * StaticConst.IMG_URL.
     */
    public static HashMap<String, Object> parsePhotoUrl(String response) {
        System.out.println("----" + response);

        HashMap<String, Object> resultMap = new HashMap<String, Object>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            String resultCode = jsonObject.getString("result");
            if (resultCode.equals("success")) {
                JSONObject info = jsonObject.getJSONObject("info");

                String photo_s = info.getString("photo_s");
                String photo_url = StaticConst.IMG_URL + photo_s;
                resultMap.put("photo_s", photo_url);
            } else {
                String code = jsonObject.getString("code");
                resultMap.put("code", code);
            }
            resultMap.put("result_code", resultCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultMap;
    }

    /**
     * Parses the user's orders into MyOrder objects under "list" with the nine-argument MyOrder
     * constructor, not the three-argument one the appointment parsers use.
     */
    public static HashMap<String, Object> parseMyOrderList(String response) {
        System.out.println("----" + response);

        HashMap<String, Object> resultMap = new HashMap<String, Object>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            String resultCode = jsonObject.getString("result");
            if (resultCode.equals("success")) {
                JSONArray information = jsonObject.getJSONArray("info");
                int length = information.length();
                List<MyOrder> myOrderList = new ArrayList<MyOrder>();
                for (int index = 0; index < length; index++) {
                    JSONObject data = information.getJSONObject(index);

                    String order_id = data.getString("order_id");
                    String storeName = data.getString("storeName");
                    String projectName = data.getString("projectName");
                    String projectPic = StaticConst.IMG_URL + data.getString("projectPic");
                    String user_status = data.getString("user_status");
                    String money = data.getString("money");
                    // Only old_price gets the "￥" prefix: "99" becomes "￥99", while money stays
                    // the bare server string.
                    String old_price = "￥" + data.getString("old_price");
                    String project_id = data.getString("project_id");
                    String store_id = data.getString("store_id");
                    MyOrder myOrder = new MyOrder(order_id, storeName,
                            projectName, projectPic, user_status,
                            money, old_price, project_id, store_id);

                    myOrderList.add(myOrder);
                }
                resultMap.put("list", myOrderList);
            } else {
                String code = jsonObject.getString("code");
                resultMap.put("code", code);
            }
            resultMap.put("result_code", resultCode);


        } catch (Exception e) {
            // A missing key in any order ends here, and since "list" is put only after the loop,
            // one bad entry discards the whole list.
            e.printStackTrace();
        }
        return resultMap;
    }

    /**
     * Parses saved deals into Preferential_c objects under "list"; unlike parsePreferentialList,
     * each entry also carries favorite_id, and distance comes before storesscore in the
     * constructor.
     */
    public static HashMap parsePreferentialCList(String response) {
        System.out.println("----" + response);

        HashMap resultMap = new HashMap();

        try {
            JSONObject jsonObject = new JSONObject(response);
            String resultCode = jsonObject.getString("result");
            if (resultCode.equals("success")) {
                List<Preferential_c> preferential_CList = new ArrayList<Preferential_c>();
                JSONArray informationList = jsonObject.getJSONArray("info");
                int length = informationList.length();

                Preferential_c preferential_c;
                for (int index = 0; index < length; index++) {
                    JSONObject data = informationList.getJSONObject(index);

                    String id = data.getString("id");
                    String name = data.getString("name");
                    String is_firsttry = data.getString("is_firsttry");
                    String new_price = data.getString("new_price");
                    String old_price = data.getString("old_price");
                    String logo = StaticConst.IMG_URL + data.getString("logo");
                    String pic = StaticConst.IMG_URL + data.getString("pic");
                    String store_id = data.getString("store_id");
                    String buy_num = data.getString("buy_num");
                    String only_num = data.getString("only_num");
                    String txt_details = data.getString("txt_details");
                    String describe = data.getString("describe");
                    String details = data.getString("details");
                    String buy_instructions = data.getString("buy_instructions");
                    String project_type_id = data.getString("project_type_id");
                    String status = data.getString("status");
                    String create_time = data.getString("create_time");
                    String update_time = data.getString("update_time");
                    String distance = data.getString("distance");
                    String storesscore = data.getString("storesscore");
                    String storesname = data.getString("storesname");
                    // favorite_id is mandatory here, so a deal missing it aborts the whole list.
                    String favorite_id = data.getString("favorite_id");

                    preferential_c = new Preferential_c(id, name,
                            is_firsttry, new_price, old_price, logo, pic,
                            store_id, buy_num, only_num, txt_details,
                            describe, details, buy_instructions,
                            project_type_id, status, create_time, update_time,
                            distance, storesscore, storesname, favorite_id);

                    preferential_CList.add(preferential_c);
                }
                resultMap.put("list", preferential_CList);
            } else {
                String code = jsonObject.getString("code");
                resultMap.put("code", code);
            }
            resultMap.put("result_code", resultCode);
        } catch (JSONException e) {
            e.printStackTrace();
            System.out.println(e.toString());
        }

        return resultMap;
    }

    /**
     * Parses three days of appointment slots, where info.now, info.next and info.last each give a
     * "date" and a "schedule" array. Slots go under "list_now", "list_next" and "list_last", and
     * the dates under "date_now", "date_next" and "date_last".
     */
    public static HashMap parseAppointmentSchedule(String response) {
        System.out.println("----" + response);
        HashMap resultMap = new HashMap();
        try {
            JSONObject jsonObject = new JSONObject(response);
            String resultCode = jsonObject.getString("result");
            if (resultCode.equals("success")) {
                // All three lists are filled before any is stored, so a failure on any day leaves
                // no schedule or date keys in the map.
                List<AppointmentTime> now_List = new ArrayList<AppointmentTime>();
                List<AppointmentTime> next_List = new ArrayList<AppointmentTime>();
                List<AppointmentTime> last_List = new ArrayList<AppointmentTime>();

                JSONObject info = jsonObject.getJSONObject("info");
                JSONObject now = info.getJSONObject("now");
                // Read as a boxed Long here and as a primitive long for the other two days; in the
                // map all three end up as Long values.
                Long now_date = now.getLong("date");
                JSONArray now_schedule = now.getJSONArray("schedule");
                int size_now = now_schedule.length();
                // Only today's slot count is printed; the other days are not logged.
                System.out.println("size_now " + size_now);
                for (int index = 0; index < size_now; index++) {
                    JSONObject data = now_schedule.getJSONObject(index);

                    String id = data.getString("id");
                    String store_id = data.getString("store_id");
                    String start_time = data.getString("start_time");
                    String end_time = data.getString("end_time");
                    String max_num = data.getString("max_num");
                    String effective_date = data.getString("effective_date");
                    String expiry_date = data.getString("expiry_date");
                    String create_time = data.getString("create_time");
                    // count is kept as a string next to max_num, and no comparison between them is
                    // made here.
                    String count = data.getString("count");
                    AppointmentTime appointmentTime = new AppointmentTime(
                            id, store_id, start_time, end_time, max_num,
                            effective_date, expiry_date, create_time, count);
                    now_List.add(appointmentTime);
                }
                // The next and last blocks repeat the same nine-field slot parsing, so any change
                // to the slot format must be made in all three loops.
                JSONObject next = info.getJSONObject("next");
                long next_date = next.getLong("date");
                JSONArray next_schedule = next.getJSONArray("schedule");
                int size_next = next_schedule.length();
                for (int index = 0; index < size_next; index++) {
                    JSONObject data = next_schedule.getJSONObject(index);
                    String id = data.getString("id");
                    String store_id = data.getString("store_id");
                    String start_time = data.getString("start_time");
                    String end_time = data.getString("end_time");
                    String max_num = data.getString("max_num");
                    String effective_date = data.getString("effective_date");
                    String expiry_date = data.getString("expiry_date");
                    String create_time = data.getString("create_time");
                    String count = data.getString("count");
                    AppointmentTime appointmentTime = new AppointmentTime(
                            id, store_id, start_time, end_time, max_num,
                            effective_date, expiry_date, create_time, count);
                    next_List.add(appointmentTime);
                }
                JSONObject last = info.getJSONObject("last");
                long last_date = last.getLong("date");
                JSONArray last_schedule = last.getJSONArray("schedule");
                int size_last = last_schedule.length();
                for (int index = 0; index < size_last; index++) {
                    JSONObject data = last_schedule.getJSONObject(index);
                    String id = data.getString("id");
                    String store_id = data.getString("store_id");
                    String start_time = data.getString("start_time");
                    String end_time = data.getString("end_time");
                    String max_num = data.getString("max_num");
                    String effective_date = data.getString("effective_date");
                    String expiry_date = data.getString("expiry_date");
                    String create_time = data.getString("create_time");
                    String count = data.getString("count");
                    AppointmentTime appointmentTime = new AppointmentTime(
                            id, store_id, start_time, end_time, max_num,
                            effective_date, expiry_date, create_time, count);
                    last_List.add(appointmentTime);
                }
                resultMap.put("list_now", now_List);
                resultMap.put("list_next", next_List);
                resultMap.put("list_last", last_List);

                // The dates come from getLong, which accepts a number or a numeric string and
                // throws on anything else, so a bad date ends parsing before these puts.
                resultMap.put("date_now", now_date);
                resultMap.put("date_next", next_date);
                resultMap.put("date_last", last_date);
            } else {
                String code = jsonObject.getString("code");
                resultMap.put("code", code);
            }
            resultMap.put("result_code", resultCode);


        } catch (Exception e) {
            // Catches any Exception, so errors beyond JSONException also end in a partial map
            // instead of propagating.
            e.printStackTrace();
            System.out.println(e.toString());
        }
        return resultMap;
    }

    /**
     * Same outcome-only shape as parseSuccessFlag: "result_code" is set once "result" is read, and
     * "code" is added on failure.
     */
    public static HashMap parseSimpleStatus(String response) {
        System.out.println("----" + response);
        HashMap resultMap = new HashMap();
        try {
            JSONObject jsonObject = new JSONObject(response);
            String resultCode = jsonObject.getString("result");
            if (!resultCode.equals("success")) {
                String code = jsonObject.getString("code");
                resultMap.put("code", code);
            }
            resultMap.put("result_code", resultCode);
        } catch (JSONException e) {
            e.printStackTrace();
            System.out.println(e.toString());
        }
        return resultMap;
    }

    /**
     * Parses an order created for payment into one Pay under "pay", from thirteen mandatory string
     * fields, money included.
     */
    public static HashMap parsePayOrder(String response) {
        System.out.println("----" + response);
        HashMap resultMap = new HashMap();
        try {
            JSONObject jsonObject = new JSONObject(response);
            String resultCode = jsonObject.getString("result");
            if (resultCode.equals("success")) {
                JSONObject info = jsonObject.getJSONObject("info");
                String id = info.getString("id");
                String order_no = info.getString("order_no");
                String user_id = info.getString("user_id");
                String store_id = info.getString("store_id");
                String project_detail_id = info.getString("project_detail_id");
                String user_status = info.getString("user_status");
                String store_status = info.getString("store_status");
                String money = info.getString("money");
                // is_pay and the two status fields stay as server strings; this parser does not
                // interpret them.
                String is_pay = info.getString("is_pay");
                String lng = info.getString("lng");
                String lat = info.getString("lat");
                String create_time = info.getString("create_time");
                String project_name = info.getString("project_name");

                Pay pay = new Pay(id, order_no, user_id, store_id, project_detail_id,
                        user_status, store_status, money, is_pay, lng, lat, create_time, project_name);
                resultMap.put("pay", pay);
            } else {
                String code = jsonObject.getString("code");
                resultMap.put("code", code);
            }
            resultMap.put("result_code", resultCode);

        } catch (JSONException e) {
            e.printStackTrace();
            System.out.println(e.toString());
        }
        return resultMap;
    }

    /**
     * Outcome-only parser; on a failure without "code" the exception skips the "result_code" put
     * and the map comes back empty.
     */
    public static HashMap parseOperationResult(String response) {
        System.out.println("----" + response);
        HashMap resultMap = new HashMap();
        try {
            JSONObject jsonObject = new JSONObject(response);
            String resultCode = jsonObject.getString("result");
            if (!resultCode.equals("success")) {
                String code = jsonObject.getString("code");
                resultMap.put("code", code);
            }
            resultMap.put("result_code", resultCode);
        } catch (JSONException e) {
            e.printStackTrace();
            System.out.println(e.toString());
        }
        return resultMap;
    }

    /**
     * Outcome-only parser with the same keys and failure behaviour as parseSuccessFlag.
     */
    public static HashMap parseActionResult(String response) {
        System.out.println("----" + response);
        HashMap resultMap = new HashMap();
        try {
            JSONObject jsonObject = new JSONObject(response);
            String resultCode = jsonObject.getString("result");
            if (!resultCode.equals("success")) {
                String code = jsonObject.getString("code");
                resultMap.put("code", code);
            }
            resultMap.put("result_code", resultCode);
        } catch (JSONException e) {
            e.printStackTrace();
            System.out.println(e.toString());
        }
        return resultMap;
    }

    /**
     * Reads the favourite flag from info.is_Favorite and stores the raw string under the same
     * mixed-case key.
     */
    public static HashMap parseFavoriteStatus(String response) {
        System.out.println("----" + response);
        HashMap resultMap = new HashMap();
        try {
            JSONObject jsonObject = new JSONObject(response);
            String resultCode = jsonObject.getString("result");
            if (resultCode.equals("success")) {
                JSONObject info = jsonObject.getJSONObject("info");
                String is_favorite = info.getString("is_Favorite");
                resultMap.put("is_Favorite", is_favorite);
            } else {
                String code = jsonObject.getString("code");
                resultMap.put("code", code);
            }
            resultMap.put("result_code", resultCode);
        } catch (JSONException e) {
            e.printStackTrace();
            System.out.println(e.toString());
        }
        return resultMap;
    }

    /**
     * Outcome-only parser: no info is read, and the map holds just "result_code" plus "code" on
     * failure.
     */
    public static HashMap parseCheckResult(String response) {
        System.out.println("----" + response);
        HashMap resultMap = new HashMap();
        try {
            JSONObject jsonObject = new JSONObject(response);
            String resultCode = jsonObject.getString("result");
            if (!resultCode.equals("success")) {
                String code = jsonObject.getString("code");
                resultMap.put("code", code);
            }
            resultMap.put("result_code", resultCode);
        } catch (JSONException e) {
            e.printStackTrace();
            System.out.println(e.toString());
        }
        return resultMap;
    }

    /**
     * Parses technicians into People objects under "list", each with an optional list of comments;
     * a success response with no "info" array gives "result_code" but no "list".
     */
    public static HashMap parseTechnicianList(String response) {
        System.out.println("----" + response);
        HashMap resultMap = new HashMap();
        try {
            JSONObject jsonObject = new JSONObject(response);
            String resultCode = jsonObject.getString("result");

            if (resultCode.equals("success")) {
                // optJSONArray returns null for a missing or non-array info, which skips the block
                // instead of throwing.
                JSONArray informationArray = jsonObject.optJSONArray("info");
                if (informationArray != null) {

                    List<People> peopleList = new ArrayList<People>();
                    int length = informationArray.length();

                    People people;
                    for (int index = 0; index < length; index++) {
                        JSONObject data = informationArray.getJSONObject(index);
                        String id = data.getString("id");
                        // The technician photo and each commenter photo are joined to
                        // StaticConst.IMG_URL.
                        String photo_s = StaticConst.IMG_URL + data.getString("photo_s");
                        String name = data.getString("name");
                        String total_score = data.getString("total_score");
                        // The capitalised keys "Servicecount" and "Comment" must match exactly;
                        // lowercase spellings would not be found.
                        String servicecount = data.getString("Servicecount");


                        // Null rather than empty when a technician has no "Comment" array, and
                        // People receives that null.
                        List<Comment> commentList = null;
                        JSONArray commentArray = data.optJSONArray("Comment");
                        if (commentArray != null) {
                            Comment comment;
                            commentList = new ArrayList<Comment>();
                            int size = commentArray.length();
                            for (int i = 0; i < size; i++) {
                                JSONObject commentJson = commentArray.getJSONObject(i);
                                String comment_id = commentJson.getString("id");
                                String tag_ids = commentJson.getString("tag_ids");
                                String content = commentJson.getString("content");
                                String employee_score = commentJson.getString("employee_score");
                                String create_time = commentJson.getString("create_time");
                                String comment_name = commentJson.getString("name");
                                String comment_photo_s = StaticConst.IMG_URL + commentJson.getString("photo_s");

                                // Seven fields per comment, where tag_ids and employee_score stay
                                // strings, unlike the int and double typing the appraise parsers
                                // use.
                                comment = new Comment(comment_id, tag_ids, content,
                                        employee_score, create_time, comment_name, comment_photo_s);

                                commentList.add(comment);
                            }
                        }

                        people = new People(id, photo_s, name, total_score, servicecount, commentList);

                        peopleList.add(people);
                    }
                    resultMap.put("list", peopleList);
                }

            } else {
                String code = jsonObject.getString("code");
                resultMap.put("code", code);
            }
            resultMap.put("result_code", resultCode);

        } catch (JSONException e) {
            e.printStackTrace();
            System.out.println(e.toString());
        }
        return resultMap;
    }

    /**
     * Parses the latest app release record into one Update under "update"; version_code is kept as
     * a string, and file_url is stored without any prefix.
     */
    public static HashMap parseUpdateInfo(String response) {
        System.out.println("----" + response);
        HashMap resultMap = new HashMap();
        try {
            JSONObject jsonObject = new JSONObject(response);
            String resultCode = jsonObject.getString("result");
            if (resultCode.equals("success")) {
                JSONObject info = jsonObject.getJSONObject("info");
                String id = info.getString("id");
                String name = info.getString("name");
                String app_type = info.getString("app_type");
                String app_id = info.getString("app_id");
                String version_code = info.getString("version_code");
                String version_name = info.getString("version_name");
                String type = info.getString("type");
                String file_url = info.getString("file_url");
                String create_msg = info.getString("create_msg");
                String create_time = info.getString("create_time");

                Update update = new Update(id, name, app_type, app_id, version_code,
                        version_name, type, file_url, create_msg, create_time);
                resultMap.put("update", update);

            } else {
                String code = jsonObject.getString("code");
                resultMap.put("code", code);
            }
            resultMap.put("result_code", resultCode);
        } catch (JSONException e) {
            e.printStackTrace();
            System.out.println(e.toString());
        }
        return resultMap;
    }

    /**
     * Parses rating tag definitions into GoodOrBad objects under "list"; score, type and
     * store_or_technician stay strings, unlike the Tag objects built in parseAppraiseAndTags.
     */
    public static HashMap parseGoodOrBadList(String response) {
        System.out.println("----" + response);
        HashMap resultMap = new HashMap();
        try {
            JSONObject jsonObject = new JSONObject(response);
            String resultCode = jsonObject.getString("result");
            if (resultCode.equals("success")) {
                // Required: a success response without an "info" array throws, and no list is
                // stored.
                JSONArray information = jsonObject.getJSONArray("info");

                int size = information.length();
                List<GoodOrBad> goodOrBadList = new ArrayList<GoodOrBad>();
                for (int index = 0; index < size; index++) {
                    JSONObject data = information.getJSONObject(index);
                    String id = data.getString("id");
                    String name = data.getString("name");
                    String type = data.getString("type");
                    String store_or_technician = data.getString("store_or_technician");
                    String score = data.getString("score");
                    String status = data.getString("status");
                    String admin_id = data.getString("admin_id");
                    String create_time = data.getString("create_time");

                    GoodOrBad goodOrBad = new GoodOrBad(
                            id, name, type, store_or_technician, score, status,
                            admin_id, create_time);
                    goodOrBadList.add(goodOrBad);
                }
                resultMap.put("list", goodOrBadList);
            } else {
                String code = jsonObject.getString("code");
                resultMap.put("code", code);
            }
            resultMap.put("result_code", resultCode);
        } catch (JSONException e) {
            e.printStackTrace();
            System.out.println(e.toString());
        }
        return resultMap;
    }

    /**
     * Outcome-only parser with the same "result_code" and "code" keys as the other status parsers.
     */
    public static HashMap parseStatusResult(String response) {
        System.out.println("----" + response);
        HashMap resultMap = new HashMap();
        try {
            JSONObject jsonObject = new JSONObject(response);
            String resultCode = jsonObject.getString("result");
            if (!resultCode.equals("success")) {
                String code = jsonObject.getString("code");
                resultMap.put("code", code);
            }
            resultMap.put("result_code", resultCode);
        } catch (JSONException e) {
            e.printStackTrace();
            System.out.println(e.toString());
        }
        return resultMap;
    }

    /**
     * Reads one text block from info.content into "content"; "result_code" is stored first so it
     * survives a later failure, then stored again with the same value.
     */
    public static HashMap parseContent(String response) {
        System.out.println("----" + response);
        HashMap resultMap = new HashMap();
        try {
            JSONObject jsonObject = new JSONObject(response);
            String resultCode = jsonObject.getString("result");
            resultMap.put("result_code", resultCode);
            if (resultCode.equals("success")) {
                JSONObject info = jsonObject.getJSONObject("info");
                // optString yields an empty string when content is missing, so a successful
                // response with no text still has a "content" key.
                String content = info.optString("content");
                resultMap.put("content", content);
            } else {
                String code = jsonObject.getString("code");
                resultMap.put("code", code);
            }
            resultMap.put("result_code", resultCode);
        } catch (JSONException e) {
            e.printStackTrace();
            System.out.println(e.toString());
        }
        return resultMap;
    }


    /**
     * Parses a comment list into Appraise objects under "appraiseList" using lenient opt reads.
     * Unlike the other parsers, the outcome goes under "result", not "result_code", and "code" is
     * stored as an int.
     */
    public static HashMap<String, Object> parseAppraiseList(String response) {
        HashMap<String, Object> resultMap = new HashMap<String, Object>();

        try {
            JSONObject jsonObject = new JSONObject(response);
            // optString gives "" when "result" is missing, which fails the success test and falls
            // to the code branch instead of throwing here.
            String resultCode = jsonObject.optString("result");
            // Prints the re-serialised object after parsing rather than the raw response text.
            System.out.println("------TagAppraise------>" + jsonObject.toString());
            if (resultCode.equals("success")) {
                List<Appraise> appraiseList = new ArrayList<Appraise>();

                // A missing or non-array info becomes an empty array, so a success response yields
                // an "appraiseList", possibly empty.
                JSONArray jsonArray = jsonObject.optJSONArray("info");
                if (jsonArray == null) {
                    jsonArray = new JSONArray();
                }


                Appraise appraise = null;
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.optJSONObject(i);

                    appraise = new Appraise();

                    // optInt returns 0 for a missing or non-numeric key, so 0 here can mean an
                    // absent id as well as a real zero.
                    appraise.setId(object.optInt("id"));
                    appraise.setUserId(object.optInt("user_id"));

                    appraise.setStoreId(object.optInt("store_id"));
                    // The response's appointment_id is stored through setReservedId.
                    appraise.setReservedId(object.optInt("appointment_id"));

                    appraise.setOrderId(object.optInt("order_id"));
                    appraise.setType(object.optInt("type"));
                    appraise.setTagId(object.optInt("tag_ids"));

                    appraise.setContent(object.optString("content"));
                    // create_time is read as a number here, 0 when missing, whereas the
                    // string-based parsers keep it as text.
                    appraise.setCreateTime(object.optLong("create_time"));

                    JSONObject userInfo = object.optJSONObject("user_info");
                    // A missing user_info becomes an empty object, so a Customer is still built,
                    // with id 0 and empty strings rather than null.
                    if (userInfo == null) {
                        userInfo = new JSONObject();
                    }

                    Customer customer = new Customer();
                    customer.setUserId(userInfo.optInt("id"));
                    customer.setName(userInfo.optString("name"));
                    // photo_s and photo are stored without StaticConst.IMG_URL, unlike the photo
                    // fields in the other parsers.
                    customer.setPhotoTemp(userInfo.optString("photo_s"));
                    customer.setPhoto(userInfo.optString("photo"));

                    appraise.setCustomer(customer);

                    // optDouble yields NaN when level is missing, so code that compares or shows
                    // the level must handle NaN.
                    appraise.setLevel(object.optDouble("level"));

                    appraiseList.add(appraise);
                }

                resultMap.put("appraiseList", appraiseList);
            } else {
                // getString requires "code", so if it is missing the JSONException skips the put
                // of "result". Otherwise the string is logged and the value stored as an int via
                // optInt, which gives 0 for a non-numeric code.
                String result = jsonObject.getString("code");
                Log.i("-----------", result);
                resultMap.put("code", jsonObject.optInt("code"));
            }

            // Stored under "result" after the branch; callers of this method must not look for
            // "result_code".
            resultMap.put("result", resultCode);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return resultMap;
    }

    /**
     * 解析评论列表
     */
    public static HashMap<String, Object> parseAppraiseAndTags(String response) {
        // Reads "commentList" and "tagList" from one "info" object, putting comments under
        // "appraiseList" and tags under "tagList", with the same lenient reads and "result" key as
        // parseAppraiseList.
        HashMap<String, Object> resultMap = new HashMap<String, Object>();

        try {
            JSONObject jsonObject = new JSONObject(response);
            String resultCode = jsonObject.optString("result");
            System.out.println("------Appraise------>" + jsonObject.toString());
            if (resultCode.equals("success")) {
                List<Appraise> appraiseList = new ArrayList<Appraise>();
                List<Tag> tagList = new ArrayList<Tag>();

                // A missing info object becomes empty, so both arrays then default to empty and a
                // success response yields two empty lists.
                JSONObject info = jsonObject.optJSONObject("info");
                if (info == null) {
                    info = new JSONObject();
                }
                JSONArray jsonArray = info.optJSONArray("commentList");
                if (jsonArray == null) {
                    jsonArray = new JSONArray();
                }
                JSONArray tagArray = info.optJSONArray("tagList");
                if (tagArray == null) {
                    tagArray = new JSONArray();
                }


                Appraise appraise = null;
                // The same field-by-field mapping as in parseAppraiseList, so any change to the
                // comment format must be made in both places.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.optJSONObject(i);

                    appraise = new Appraise();

                    appraise.setId(object.optInt("id"));
                    appraise.setUserId(object.optInt("user_id"));

                    appraise.setStoreId(object.optInt("store_id"));
                    appraise.setReservedId(object.optInt("appointment_id"));

                    appraise.setOrderId(object.optInt("order_id"));
                    appraise.setType(object.optInt("type"));
                    appraise.setTagId(object.optInt("tag_ids"));

                    appraise.setContent(object.optString("content"));
                    appraise.setCreateTime(object.optLong("create_time"));

                    JSONObject userInfo = object.optJSONObject("user_info");
                    if (userInfo == null) {
                        userInfo = new JSONObject();
                    }

                    Customer customer = new Customer();
                    customer.setUserId(userInfo.optInt("id"));
                    customer.setName(userInfo.optString("name"));
                    customer.setPhotoTemp(userInfo.optString("photo_s"));
                    customer.setPhoto(userInfo.optString("photo"));

                    appraise.setCustomer(customer);

                    appraise.setLevel(object.optDouble("level"));

                    appraiseList.add(appraise);
                }

                // Comments are stored before the tags are read. A missing tagList gives an empty
                // "tagList".
                resultMap.put("appraiseList", appraiseList);

                // Tags are typed here: id, type, store_or_technician and count are ints, and score
                // is a double that is NaN when missing.
                Tag tag = null;
                for (int i = 0; i < tagArray.length(); i++) {
                    JSONObject tagJson = tagArray.optJSONObject(i);
                    tag = new Tag();
                    tag.setId(tagJson.optInt("id"));
                    tag.setName(tagJson.optString("name"));
                    tag.setType(tagJson.optInt("type"));
                    tag.setStoreOrTechnician(tagJson.optInt("store_or_technician"));
                    tag.setScore(tagJson.optDouble("score"));
                    // count defaults to 0 for a tag without one.
                    tag.setCount(tagJson.optInt("count"));
                    tagList.add(tag);
                }

                resultMap.put("tagList", tagList);
            } else {
                // As in parseAppraiseList, a missing "code" throws before "result" is stored, and
                // a non-numeric code is stored as 0.
                String result = jsonObject.getString("code");
                Log.i("-----------", result);
                resultMap.put("code", jsonObject.optInt("code"));
            }

            // The same "result" key as parseAppraiseList, set only when no JSONException ended
            // parsing earlier.
            resultMap.put("result", resultCode);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return resultMap;
    }

}
