/*
 * Sends two contact-related HTTP calls built from device contacts, and publishes result lists on
 * the EventBus. requestFavPhoneList joins the contacts' mobile numbers, each passed through
 * stringFilterNumber, into one comma-separated "mobiles" parameter and sends it with
 * HttpHelper.request. requestNextFav joins the numbers unfiltered and sends them with
 * HttpHelper.post. Each request creates its event holder on first use, ContactsListData or
 * TuiJianListData, and passes a callback bound to this object. parseContactsResponse turns a JSON
 * reply into ContactsItem rows, and updateLists stores the rows in the matching holder and posts
 * it.
 */
package com.bratetix.commonapp.module.message.contacts;

import android.app.Application;

import com.google.gson.Gson;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.module.message.contacts.fragment.contacts.ContactsListData;
import com.bratetix.commonapp.module.message.contacts.fragment.tuijian.TuiJianListData;
import com.bratetix.commonapp.pojo.contacts.ContactsItem;
import com.bratetix.commonapp.pojo.contacts.ContactsListResponse;
import com.bratetix.commonapp.util.HttpClient;
import com.bratetix.commonapp.util.HttpHelper;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.RequestParam;
import lib.util.ListUtil;
import lib.util.StringUtil;
import lib.util.contacts.entity.ContactUser;

import org.greenrobot.eventbus.EventBus;

public class ContactsRequest {


    private Application app;
    private ContactsListData listData;
    private TuiJianListData tuiJianData;
    /**
     * The contacts last passed to requestFavPhoneList. parseContactsResponse matches every reply
     * against them, whichever request the reply answers.
     */
    private ArrayList<ContactUser> contactUsers;

    public ContactsRequest(Application app) {
        this.app = app;
    }

    /**
     * Posts the items as the list of the request that answered: the recommendations when tuiJian
     * is set, else the contacts list.
     */
    final void updateLists(ArrayList<ContactsItem> items, boolean tuiJian) {
        // A holder exists only after its request method has run once; until then, items for that
        // list are dropped. The same holder object is reused and posted again on each update.
        if (listData != null && !tuiJian) {
            listData.list = items;
            EventBus.getDefault().post(listData);
        }

        if (tuiJianData != null && tuiJian) {
            tuiJianData.list = items;
            EventBus.getDefault().post(tuiJianData);
        }

    }

    public void requestNextFav(ArrayList<ContactUser> contacts) {
        if (tuiJianData == null) {
            tuiJianData = new TuiJianListData();
        }
        HttpClient.ActionParam param = new HttpClient.ActionParam();
        String mobiles = "";
        // Example: numbers 123 and 456 give mobiles "123,456". With no contacts, or an empty
        // joined string, the parameter is left out.
        if (!ListUtil.isEmptyOrNull(contacts)) {
            for (int i = 0, len = contacts.size(); i < len; i++) {
                ContactUser contact = contacts.get(i);
                String mobile = contact.mobile;
                if (i == 0) {
                    mobiles = mobile;
                } else {
                    mobiles += "," + mobile;
                }
            }
        }
        if (!StringUtil.isEmptyOrNull(mobiles)) {
            param.add("mobiles", mobiles);
        }
        String url = ApiUrls.WEB_HOST + "v5/next/fav?";
        postParams(url, param);
    }

    public void requestFavPhoneList(ArrayList<ContactUser> contacts) {
        if (listData == null) {
            listData = new ContactsListData();
        }
        this.contactUsers = contacts;
        RequestParam param = new HttpClient.ActionParam();
        String mobiles = "";
        if (!ListUtil.isEmptyOrNull(contacts)) {
            int size = contacts.size();
            for (int i = 0; i < size; i++) {
                ContactUser contact = contacts.get(i);
                String mobile = contact.mobile;
                // Unlike requestNextFav, each number is passed through stringFilterNumber before
                // it is joined.
                mobile = StringUtil.stringFilterNumber(mobile);
                if (i == 0) {
                    mobiles = mobile;
                } else {
                    mobiles += "," + mobile;
                }
            }
        }
        if (!StringUtil.isEmptyOrNull(mobiles)) {
            param.add("mobiles", mobiles);
        }
        String url = ApiUrls.WEB_HOST + "v5/fav_phonelist?";
        HttpHelper.getInstance(app).request(url, param, new FavPhoneListCallback(this));
    }


    private void postParams(String url, HttpClient.ActionParam param) {
        HttpHelper.getInstance(app).post(url, param, new NextFavCallback(this));
    }

    final ArrayList<ContactsItem> parseContactsResponse(CallMessage message, String json) {
        // Returns null when parsing throws or api_code is not "200"; a thrown exception is passed
        // to handleParseError along with the raw json.
        ArrayList<ContactsItem> result = null;
        try {
            Gson gson = new Gson();
            ContactsListResponse response = gson.fromJson(json, ContactsListResponse.class);
            if (response.getApi_code().equals("200")) {
                result = response.data;

                // fill in the local contact name for each matching mobile number
                if (!ListUtil.isEmptyOrNull(result) && !ListUtil.isEmptyOrNull(contactUsers)) {
                    // Each returned item takes localname from the first local contact with an
                    // equal mobile, and items with no match keep the localname from the reply. An
                    // exception on one pair, such as from a null item mobile, is caught so the
                    // matching goes on.
                    for (ContactsItem item : result) {
                        for (ContactUser user : contactUsers) {
                            try {
                                if (item.mobile.equals(user.mobile)) {
                                    item.localname = user.name;
                                    break;
                                }
                            } catch (Exception ex) {
                            }
                        }
                    }

                }


            }
        } catch (Exception e) {
            HttpHelper.getInstance(app).handleParseError(message, json);
        }

        return result;
    }
}
