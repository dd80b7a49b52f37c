/*
 * Shows the outcome of a user action request on the owner's activity. A network failure shows the
 * network error. A parsed reply shows its api_msg, as a success message when api_code equals the
 * string "200" and as an error otherwise. A reply Gson cannot turn into a ResponseResult shows the
 * parse error and is handed to HttpHelper for error handling.
 */
package com.bratetix.commonapp.module.user;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class ActionResultToastCallback extends HttpCallback {
    /**
     * Owner instance of UserManager Class
     */
    final UserManager owner;

    /**
     * Initializes a new instance of the <see cref="ActionResultToastCallback"/> class.
     *
     * @param owner Owner instance.
     */
    ActionResultToastCallback( final UserManager owner ) {
        super();
        this.owner = owner;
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
                this.owner.activity.showSuccessMessage( responseResult.getApi_msg() );
            }
            else {
                this.owner.activity.showErrorMessage( responseResult.getApi_msg() );
            }
        } catch( Exception e ) {
            // This block also catches a null body or a null api_code, because either one makes the
            // equals call above throw.
            this.owner.activity.showParseError();
            HttpHelper.getInstance( owner.application ).handleError( call , result );
        }
    }
}
