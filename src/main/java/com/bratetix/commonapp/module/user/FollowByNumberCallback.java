/*
 * Handles the reply to a follow request that is addressed by user number. On api_code "200" it
 * posts a FollowUserData event with isfollow "1" and the number in usernumber, then reloads the
 * owner's user list. Unlike the id-based follow, it writes no local follow record. Rejected codes
 * show api_msg as an error. A network failure shows the network error, and an unreadable reply
 * shows a parse error and is passed to HttpHelper.
 */
package com.bratetix.commonapp.module.user;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class FollowByNumberCallback extends HttpCallback {
    /**
     * Owner instance of UserManager Class
     */
    final UserManager owner;
    /**
     * Parameter userNumber
     */
    final String userNumber;

    /**
     * Initializes a new instance of the <see cref="FollowByNumberCallback"/> class.
     *
     * @param owner      Owner instance.
     * @param userNumber User number.
     */
    FollowByNumberCallback( final UserManager owner , final String userNumber ) {
        super();
        this.owner = owner;
        this.userNumber = userNumber;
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
                FollowUserData followUserData = new FollowUserData();
                followUserData.isfollow = 1 + "";
                // Only usernumber is filled here and userid is left unset, so subscribers have to
                // match this event by number.
                followUserData.usernumber = userNumber;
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
