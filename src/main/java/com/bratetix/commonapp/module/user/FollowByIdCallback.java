/*
 * Handles the reply to a follow request that is addressed by user id. On api_code "200" it saves
 * the follow locally, posts a FollowUserData event with isfollow "1" and the id, and reloads the
 * owner's user list. Other codes show api_msg as an error. A network failure shows the network
 * error, and an unreadable reply shows a parse error and is passed to HttpHelper.
 */
package com.bratetix.commonapp.module.user;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class FollowByIdCallback extends HttpCallback {
    /**
     * Owner instance of UserManager Class
     */
    final UserManager owner;
    /**
     * Parameter userId
     */
    final String userId;

    /**
     * Initializes a new instance of the <see cref="FollowByIdCallback"/> class.
     *
     * @param owner  Owner instance.
     * @param userId User identifier.
     */
    FollowByIdCallback( final UserManager owner , final String userId ) {
        super();
        this.owner = owner;
        this.userId = userId;
    }

    @Override
    public void onFailure( CallMessage call , Throwable excep ) {
        this.owner.activity.showNetException();
    }

    @Override
    public void onSuccess( CallMessage call , String result ) {
        try {
            Gson g = new Gson();
            ResponseResult responseResult = g.fromJson( result , ResponseResult.class );
            if( responseResult.getApi_code().equals( "200" ) ) {
                // This runs before the event is posted and before the list reloads, so both of
                // those happen after the local follow record is written.
                this.owner.saveFollowLocal( this.userId );
                FollowUserData followUserData = new FollowUserData();
                // 1 + "" yields the string "1". The follow callbacks post "1" and the unfollow
                // callbacks post "0".
                followUserData.isfollow = 1 + "";
                followUserData.userid = this.userId;
                EventBus.getDefault().post( followUserData );
                // The reload comes last, after subscribers have already been told about the single
                // change.
                this.owner.loadUserList();
            }
            else {
                this.owner.activity.showErrorMessage( responseResult.getApi_msg() );
            }
        } catch( Exception e ) {
            this.owner.activity.showParseError();
            HttpHelper.getInstance( owner.application ).handleError( call , result );
        }
    }
}
