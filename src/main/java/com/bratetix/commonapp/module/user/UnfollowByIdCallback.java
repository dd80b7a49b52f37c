/*
 * Handles the reply to an unfollow request that is addressed by user id. On api_code "200" it
 * removes the local follow record, posts a FollowUserData event with isfollow "0" and the id, and
 * reloads the owner's user list. Other codes show api_msg as an error. A network failure shows the
 * network error, and an unreadable reply shows a parse error and goes to HttpHelper.
 */
package com.bratetix.commonapp.module.user;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class UnfollowByIdCallback extends HttpCallback {
    /**
     * Owner instance of UserManager Class
     */
    final UserManager owner;
    /**
     * Parameter userId
     */
    final String userId;

    /**
     * Initializes a new instance of the <see cref="UnfollowByIdCallback"/> class.
     *
     * @param owner  Owner instance.
     * @param userId User identifier.
     */
    UnfollowByIdCallback( final UserManager owner , final String userId ) {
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
                // The local record is removed before the event and the reload, so both of them run
                // after local storage has dropped the follow.
                this.owner.removeFollowLocal( this.userId );
                FollowUserData followUserData = new FollowUserData();
                // 0 + "" gives "0", which is the not-followed value. The follow callbacks post "1"
                // instead.
                followUserData.isfollow = 0 + "";
                followUserData.userid = this.userId;
                EventBus.getDefault().post( followUserData );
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
