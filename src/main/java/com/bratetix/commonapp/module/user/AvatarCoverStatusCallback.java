/*
 * Loads the avatar and cover status into the owner's shared avatarCoverStatusData holder and posts
 * that holder on the default EventBus. A network failure, a non-200 api_code and a parse error
 * each set status to null before the post. Subscribers therefore get the same holder object in
 * every case and must read a null status as no data.
 */
package com.bratetix.commonapp.module.user;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.user.AvatarCoverStatusResponse;
import com.bratetix.commonapp.util.HttpHelper;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class AvatarCoverStatusCallback extends HttpCallback {
    /**
     * Owner instance of UserManager Class
     */
    final UserManager owner;

    /**
     * Initializes a new instance of the <see cref="AvatarCoverStatusCallback"/> class.
     *
     * @param owner Owner instance.
     */
    AvatarCoverStatusCallback( final UserManager owner ) {
        super();
        this.owner = owner;
    }

    @Override
    public void onFailure( CallMessage call , Throwable excep ) {
        super.onFailure( call , excep );
        // The stale status is cleared before posting, so a failed refresh is not shown as the
        // previous result.
        this.owner.avatarCoverStatusData.status = null;
        EventBus.getDefault().post( this.owner.avatarCoverStatusData );
    }

    @Override
    public void onSuccess( CallMessage call , String result ) {
        super.onSuccess( call , result );
        try {
            Gson g = new Gson();
            AvatarCoverStatusResponse response = g.fromJson( result , AvatarCoverStatusResponse.class );
            if( response.getApi_code().equals( "200" ) ) {
                this.owner.avatarCoverStatusData.status = response.data;
            }
            else {
                this.owner.avatarCoverStatusData.status = null;
            }
        } catch( Exception e ) {
            this.owner.avatarCoverStatusData.status = null;
            HttpHelper.getInstance( this.owner.application ).handleError( call , result );
        }
        // This post is placed after the try block so it runs on success, on a rejected code and
        // after a parse failure alike. Each later reply overwrites the same holder.
        EventBus.getDefault().post( this.owner.avatarCoverStatusData );
    }
}
