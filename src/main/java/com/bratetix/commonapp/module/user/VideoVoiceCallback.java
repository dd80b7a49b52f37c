/*
 * Requests the user's video and voice data and passes the result to the owner's
 * updateUserVideoVoice. The data goes through only when the reply parses and api_code is "200". A
 * network failure, any other code, and a parse error all end in updateUserVideoVoice(null). A
 * parse error also reports the reply to HttpHelper.
 */
package com.bratetix.commonapp.module.user;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.user.videovoice.VideoVoiceData;
import com.bratetix.commonapp.pojo.user.videovoice.VideoVoiceResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class VideoVoiceCallback extends HttpCallback {
    /**
     * Owner instance of UserManager Class
     */
    final UserManager owner;

    /**
     * Initializes a new instance of the <see cref="VideoVoiceCallback"/> class.
     *
     * @param owner Owner instance.
     */
    VideoVoiceCallback( final UserManager owner ) {
        super();
        this.owner = owner;
    }

    @Override
    public void onFailure( CallMessage call , Throwable excep ) {
        super.onFailure( call , excep );
        this.owner.updateUserVideoVoice( null );
    }

    @Override
    public void onSuccess( CallMessage call , String result ) {
        super.onSuccess( call , result );
        // This starts as null so that every branch that does not assign it, including the catch,
        // still reaches the single update call below with null.
        VideoVoiceData videoVoiceData = null;
        try {
            Gson g = new Gson();
            VideoVoiceResponse r = g.fromJson( result , VideoVoiceResponse.class );
            if( r.getApi_code().equals( "200" ) ) {
                videoVoiceData = r.data;
            }
        } catch( Exception e ) {
            HttpHelper.getInstance( this.owner.application ).handleError( call , result );
        }
        this.owner.updateUserVideoVoice( videoVoiceData );
    }
}
