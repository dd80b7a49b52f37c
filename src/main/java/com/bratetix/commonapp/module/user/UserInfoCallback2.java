/*
 * Loads another user's profile into the owner's shared otherUserData holder. After every reply or
 * failure it posts that holder on the default EventBus. A user is kept only when api_code is "200"
 * and nickname is neither empty nor null. Every other outcome, including a parse error that is
 * also passed to HttpHelper, leaves user null.
 */
package com.bratetix.commonapp.module.user;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.util.HttpHelper;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import lib.util.StringUtil;

class UserInfoCallback2 extends HttpCallback {
    /**
     * Owner instance of UserManager Class
     */
    final UserManager owner;

    UserInfoCallback2( final UserManager owner ) {
        super();
        this.owner = owner;
    }

    @Override
    public void onFailure( CallMessage call , Throwable excep ) {
        this.owner.otherUserData.user = null;
        EventBus.getDefault().post( this.owner.otherUserData );
    }

    @Override
    public void onSuccess( CallMessage call , String result ) {
        try {
            Gson g = new Gson();
            User user = g.fromJson( result , User.class );
            if( user.getApi_code().equals( "200" ) ) {
                // A "200" reply with an empty nickname is treated as no user. Subscribers
                // therefore see the same null that a failed request gives them.
                if( !StringUtil.isEmptyOrNull( user.nickname ) ) {
                    this.owner.otherUserData.user = user;
                }
                else {
                    this.owner.otherUserData.user = null;
                }
            }
            else {
                this.owner.otherUserData.user = null;
            }
        } catch( Exception e ) {
            this.owner.otherUserData.user = null;
            HttpHelper.getInstance( this.owner.application ).handleError( call , result );
        }
        // The holder is posted after all branches, so subscribers receive exactly one event per
        // reply.
        EventBus.getDefault().post( this.owner.otherUserData );
    }
}
