/*
 * Wraps a conference client as a process-wide singleton that joins a room, publishes the
 * microphone, subscribes to the mixed "common" stream, mixes a music file into the outgoing audio
 * and steers output between speaker and earpiece. Callers run init with a Context first, then
 * getInstance().initConference, setServerUrl, joinRoom and publish. joinRoom fetches a room token
 * by a blocking HTTP POST before it joins. The fields conferenceInfo, publication and subscription
 * are assigned outside this class and are only read or cleared here. While the published audio is
 * unmuted, a scheduler polls publication stats every 500 ms, and audio levels reach the client
 * observer through dispatchAudioLevel. release tears the pieces down, but the singleton and the
 * static context survive it.
 */
package com.bratetix.rtcowt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.piasy.avconf.AudioMixer;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import lib.rtc.RtcConfig;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.RTCStatsReport;

import owt.base.ContextInitialization;
import owt.base.MediaConstraints;
import owt.base.ActionCallback;
import owt.base.LocalStream;
import owt.base.z;
import owt.conference.ConferenceClient;
import owt.conference.ConferenceClientConfiguration;
import owt.conference.ConferenceInfo;
import owt.conference.Publication;
import owt.conference.PublishOptions;
import owt.conference.RemoteMixedStream;
import owt.conference.RemoteStream;
import owt.conference.SubscribeOptions;
import owt.conference.Subscription;

/**
 * Per-call state lives in instance fields of the one shared object, while appContext and
 * contextInitialized are static and outlive release.
 */
public class OWTHelper {
    public static final String TAG = "OWTHelper";
    public static boolean enabled = true;

    /**
     * Set by init; getAudioManager reads it, so init must run before any audio routing happens.
     */
    private static Context appContext;
    /**
     * The same Context must be used to unregister the receiver, so it is kept here.
     */
    private Context registeredContext;

    private static OWTHelper instance;

    /**
     * Package-private fields: publish creates localStream, subscribeCommonStream picks
     * remoteStream, and the other two are set elsewhere and cleared by stopPublishing and release.
     */
    LocalStream localStream;
    Publication publication;
    RemoteStream remoteStream;
    Subscription subscription;

    private ActionCallback<ConferenceInfo> joinRoomCallback;
    private ActionCallback<RTCStatsReport> statsObserver;
    private ActionCallback<Publication> publishCallback;

    private ConferenceClient conferenceClient;
    private ConferenceClient.ConferenceClientObserver conferenceListener;

    private ScheduledExecutorService statsExecutor;
    private OWTHelper.StatsPollTask statsTask;
    private SSLContext sslContext;
    private X509TrustManager trustManager;
    private OkHttpClient httpClient;

    /**
     * updateAudioRoute records these two readings, but routing decisions read the AudioManager
     * directly.
     */
    private boolean wiredHeadsetOn = false;
    private boolean bluetoothScoOn = false;
    /**
     * Defaults to true, so without a headset audio goes to the loudspeaker until
     * setSpeakerOn(false) is called.
     */
    private boolean speakerphoneEnabled = true;

    private OWTHelper.HeadsetReceiver headsetReceiver;
    private AudioManager audioManager;

    /**
     * Kept outside the mixer so that a mixer built later by startMusicMixer starts at the last
     * chosen volume.
     */
    private float musicVolume = 1.0F;

    /**
     * joinRoom and publish both return early while this is null.
     */
    String serverUrl;

    OWTHelper.MusicHandler musicHandler;
    private AudioMixer audioMixer;

    ConferenceInfo conferenceInfo;
    OWTClientObserver clientObserver;
    /**
     * MusicHandler turns code 0 into status 2 and code 1 into status 3.
     */
    private static final int MSG_MUSIC_STARTED = 0;
    private static final int MSG_MUSIC_ENDED = 1;
    OWTJoinRoomListener joinRoomListener;
    OWTPublishListener publishListener;

    /**
     * Static, so ContextInitialization runs once per process even if init is called again;
     * appContext is still replaced on every call.
     */
    private static boolean contextInitialized;

    public static void init(Context mContext) {
        appContext = mContext;
        if (!contextInitialized) {
            ContextInitialization.create()
                    .setApplicationContext(mContext)
                    .initialize();
            contextInitialized = true;
        }
    }

    /**
     * Filled lazily; several callers invoke it only for this side effect and then use the field
     * directly.
     */
    private AudioManager getAudioManager() {
        if (audioManager == null)
            audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        return audioManager;
    }

    /**
     * Speakerphone is always switched off; RtcConfig.useCommunicationMode alone picks between
     * communication mode and normal mode.
     */
    private void routeToEarpiece() {
        getAudioManager();
        if (RtcConfig.useCommunicationMode) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }
        audioManager.setSpeakerphoneOn(false);
    }

    /**
     * With communication mode off, a wanted speaker gets MODE_NORMAL and an unwanted one gets
     * MODE_IN_COMMUNICATION. For example, setSpeakerOn(false) with no headset gives
     * MODE_IN_COMMUNICATION with the speakerphone off.
     */
    private void routeToSpeaker() {
        getAudioManager();
        if (RtcConfig.useCommunicationMode) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            if (speakerphoneEnabled) {
                audioManager.setMode(AudioManager.MODE_NORMAL);
            } else {
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            }
        }
        audioManager.setSpeakerphoneOn(speakerphoneEnabled);
    }

    /**
     * Works only when both a context and a receiver exist; nulling the receiver makes the next
     * registration build a new one.
     */
    private void unregisterHeadsetReceiver() {
        if (registeredContext != null && headsetReceiver != null) {
            registeredContext.unregisterReceiver(headsetReceiver);
            headsetReceiver = null;
        }
    }

    /**
     * Listens for wired plug events and for Bluetooth headset connection changes, and reuses an
     * existing receiver object.
     */
    private void registerHeadsetReceiver(Context context) {
        registeredContext = context;
        if (registeredContext != null) {
            if (headsetReceiver == null) {
                headsetReceiver = new OWTHelper.HeadsetReceiver();
            }
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_HEADSET_PLUG);
            filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
            registeredContext.registerReceiver(headsetReceiver, filter);
        }
    }

    /**
     * The null check keeps repeated unmutes from stacking executors; the first poll runs at once,
     * then every 500 ms.
     */
    private void startStatsPolling() {
        if (statsExecutor == null) {
            statsExecutor = Executors.newSingleThreadScheduledExecutor();
            statsExecutor.scheduleAtFixedRate(getStatsTask(), 0, 500, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * A shut-down executor cannot be restarted, so the field is nulled and startStatsPolling
     * builds a fresh one. StatsPollTask also checks this field, so a tick that starts after this
     * point skips getStats.
     */
    private void stopStatsPolling() {
        if (statsExecutor != null) {
            statsExecutor.shutdown();
            statsExecutor.shutdownNow();
            statsExecutor = null;
        }
    }

    /**
     * Priority is wired headset, then Bluetooth SCO, then the speaker route. Before initConference
     * or init the method does nothing, and bluetoothScoOn is refreshed only when no wired headset
     * is present.
     */
    final void updateAudioRoute() {
        if (appContext == null || conferenceClient == null) return;
        getAudioManager();
        wiredHeadsetOn = audioManager.isWiredHeadsetOn();
        if (wiredHeadsetOn) {
            routeToEarpiece();
        } else {
            bluetoothScoOn = audioManager.isBluetoothScoOn();
            if (bluetoothScoOn) {
                routeToEarpiece();
            } else {
                routeToSpeaker();
            }
        }
    }

    /**
     * Takes the first RemoteMixedStream whose view is "common"; the labelled break stops at that
     * first match. With no match, remoteStream keeps its previous value, and subscribing happens
     * only if it is non-null.
     */
    final void subscribeCommonStream() {
        if (conferenceClient == null) return;
        if (conferenceInfo != null) {
            aLabel:
            for (RemoteStream stream : conferenceInfo.getRemoteStreams()) {
                if (stream instanceof RemoteMixedStream) {
                    RemoteMixedStream info = ((RemoteMixedStream) stream);
                    if (info.view.equals("common")) {
                        remoteStream = stream;
                        break aLabel;
                    }
                }
            }
        }
        if (remoteStream != null) {
            SubscribeOptions.AudioSubscriptionConstraints audioOptionsBuilder =
                    SubscribeOptions.AudioSubscriptionConstraints.builder()
                            .build();
            // Audio constraints use builder defaults; the two booleans passed to
            // SubscribeOptions.builder are taken as they stand.
            SubscribeOptions subscriptionOptions =
                    SubscribeOptions.builder(true, false)
                            .setAudioOption(audioOptionsBuilder)
                            .build();
            conferenceClient.subscribe(remoteStream, subscriptionOptions, new SubscribeCallback(this));
        }
    }

    /**
     * Connect timeout is 15 s, read and write timeouts 20 s; the client is built once and reused
     * until release drops it.
     */
    private void initHttpClient(){
        if(httpClient==null){
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .build();
        }
    }

    private OWTHelper.MusicHandler getMusicHandler() {
        if (musicHandler == null) musicHandler = new OWTHelper.MusicHandler();
        return musicHandler;
    }

    /**
     * One task and one stats observer are reused, so every poll hands the same callback to
     * getStats.
     */
    private OWTHelper.StatsPollTask getStatsTask() {
        if (statsTask == null) statsTask = new OWTHelper.StatsPollTask();
        return statsTask;
    }

    private ActionCallback<RTCStatsReport> getStatsObserver() {
        if (statsObserver == null) statsObserver = new StatsCallback(this);
        return statsObserver;
    }

    /**
     * Created on first call. release does not clear it, so later calls return the same object with
     * its fields emptied.
     */
    public static OWTHelper getInstance() {
        if (instance == null) {
            instance = new OWTHelper();
        }
        return instance;
    }

    /**
     * Every part is built only if absent. After release nulls the client and listener, a new call
     * rebuilds them but keeps the SSL context. getMusicHandler builds a Handler on the calling
     * thread's Looper, so this must be called on a thread that has one, such as the main thread.
     */
    public void initConference(Context context) {
        if (trustManager == null) trustManager = new OWTTrustManager(this);
        if (sslContext == null) {
            try {
                sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, new TrustManager[]{trustManager}, null);
            } catch (NoSuchAlgorithmException | KeyManagementException e) {
            }
        }
        if (conferenceListener == null) conferenceListener = new ConferenceListener(this);
        if (conferenceClient == null) {
            ConferenceClientConfiguration configuration = ConferenceClientConfiguration.builder()
                    .setSSLContext(sslContext)
                    .build();
            conferenceClient = new ConferenceClient(configuration);
        }
        conferenceClient.addObserver(conferenceListener);
        registerHeadsetReceiver(context);
        getMusicHandler();
    }

    /**
     * The listener is stored even when the method returns early because no server URL is set.
     */
    public void joinRoom(String roomName,String userName, OWTJoinRoomListener listener) {
        this.joinRoomListener = listener;
        if (serverUrl == null) return;

        if (conferenceClient != null) {
            if (joinRoomCallback == null) {
                joinRoomCallback = new JoinRoomCallback(this);
            }
            //create JSON
            JSONObject config=new JSONObject();
            try {
                config.put("role","presenter");
                config.put("username",userName);
                config.put("room",roomName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String token = request(serverUrl+"/createToken/","POST",config.toString());
            // Checked again because release may null the client while the blocking request runs.
            if (conferenceClient != null) conferenceClient.join(token, joinRoomCallback);
        }
    }

    /**
     * Builds an audio-only local stream once and reuses it for later publishes until
     * stopPublishing disposes it; it gates on serverUrl just as joinRoom does.
     */
    public void publish(OWTPublishListener listener) {
        this.publishListener = listener;
        if (serverUrl == null) return;

        if (conferenceClient != null) {
            if (localStream == null) {
                MediaConstraints.AudioTrackConstraints audioOptionsBuilder =
                        new MediaConstraints.AudioTrackConstraints();
                localStream = new LocalStream(audioOptionsBuilder);
            }
            PublishOptions publishOptions =
                    PublishOptions.builder()
                            .build();
            if (publishCallback == null) {
                publishCallback = new PublishCallback(this);
            }
            conferenceClient.publish(localStream, publishOptions, publishCallback);
        }
    }

    public void setServerUrl(String url) {
        this.serverUrl = url;
    }

    public void refreshAudioRoute() {
        updateAudioRoute();
    }

    /**
     * Takes effect at once only when a conference client exists; otherwise the choice is stored
     * for the next updateAudioRoute.
     */
    public void setSpeakerOn(boolean speakerOn) {
        speakerphoneEnabled = speakerOn;
        updateAudioRoute();
    }

    /**
     * Does nothing until a subscription exists.
     */
    public void setSubscriptionAudioMuted(boolean mute) {
        if (subscription != null) {
            if (mute) {
                subscription.b(MediaConstraints.TrackKind.AUDIO, null);
            } else {
                subscription.a(MediaConstraints.TrackKind.AUDIO, null);
            }
        }
    }

    public void setClientObserver(OWTClientObserver observer) {
        this.clientObserver = observer;
        z.a(clientObserver);
    }

    /**
     * Runs the FFmpeg global initialisation on every call. A new mixer is built only when none
     * exists, and a missing file returns null with no mixer. The saved music volume and a mic
     * volume of 1 are applied before starting.
     */
    private AudioMixer startMusicMixer(String path) {
        AudioMixer.globalInitializeFFmpeg();
        if (audioMixer == null) {
            if (!new File(path).exists()) {
                return null;
            }
            audioMixer =
                    new AudioMixer(path
                            , 48000
                            , 1
                            , 10000
                            , false
                            , 0
                            , new AudioMixerCallback(this));
        }
        audioMixer.toggleMusicStreaming(true);
        audioMixer.setMusicVolume(musicVolume);
        audioMixer.setMicVolume(1);
        audioMixer.startMixer();
        return audioMixer;
    }

    /**
     * startMusicMixer reuses any existing mixer, so the old one is stopped and dropped here to let
     * a different path take effect.
     */
    public void playMusic(String path) {
        if (audioMixer != null) {
            audioMixer.stopMixer();
            audioMixer = null;
        }
        startMusicMixer(path);
    }

    public void pauseMusic() {
        if (audioMixer != null) {
            audioMixer.pauseMixer();
        }
    }

    public void resumeMusic() {
        if (audioMixer != null) {
            audioMixer.resumeMixer();
        }
    }

    /**
     * Stored even without a mixer, so the next startMusicMixer applies it.
     */
    public void setMusicVolume(float volume) {
        musicVolume = volume;
        if (audioMixer != null) {
            audioMixer.setMusicVolume(musicVolume);
        }
    }

    public float getMusicVolume() {
        return musicVolume;
    }

    /**
     * Stats polling follows the mute state: muting stops it and unmuting starts it. Without a
     * publication nothing happens, so polling cannot begin before a publish.
     */
    public void setAudioMuted(boolean mute) {
        if (publication == null) return;
        z.a(mute);
        if (mute) {
            publication.mute(MediaConstraints.TrackKind.AUDIO, null);
            stopStatsPolling();
        } else {
            publication.unmute(MediaConstraints.TrackKind.AUDIO, null);
            startStatsPolling();
        }
    }

    /**
     * Stops the publication before disposing its stream; the next publish creates a fresh
     * LocalStream.
     */
    public void stopPublishing() {
        if (publication != null) {
            publication.stop();
            publication = null;
        }
        if (localStream != null) {
            localStream.dispose();
            localStream = null;
        }
    }

    /**
     * Keeps the client object, so the same helper can join again.
     */
    public void leaveRoom() {
        if (conferenceClient != null) {
            conferenceClient.leave();
        }
    }

    /**
     * Pending music messages are dropped first so no status reaches an observer being cleared. The
     * audio mode is reset before the mixer and conference are torn down, and the headset receiver
     * and listeners are cleared last.
     */
    public void release() {
        if (musicHandler != null) {
            musicHandler.removeCallbacksAndMessages(null);
            musicHandler = null;
        }
        if (audioManager != null) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }
        if (audioMixer != null) {
            audioMixer.stopMixer();
            audioMixer = null;
        }
        if (conferenceClient != null) {
            if (conferenceListener != null) {
                conferenceClient.removeObserver(conferenceListener);
                conferenceListener = null;
            }

            stopPublishing();
            leaveRoom();
            if (localStream != null) {
                localStream.dispose();
                localStream = null;
            }
            publication = null;
            remoteStream = null;
            subscription = null;

            conferenceClient = null;
        }
        if (httpClient != null) {
            httpClient=null;
        }
        unregisterHeadsetReceiver();

        clientObserver = null;
        publishListener = null;
        joinRoomListener = null;
    }

    /**
     * Sends paramsJson and returns the response body, or an empty string when the call fails or
     * the status is not a success. The method name is compared case-insensitively, and any name
     * other than post, get or patch leaves the OkHttp builder's default GET.
     */
    private String request(String to, String method, String paramsJson) {
        Log.d(TAG, to + "|" + method + "|" + paramsJson);

        initHttpClient();
        String result = "";

        if (httpClient != null) {
            // A URL without a scheme is treated as plain http.
            if (!to.startsWith("http://") && !to.startsWith("https://")) {
                to = "http://" + to;
            }
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            RequestBody body = RequestBody.create(JSON, paramsJson);
            Request.Builder builder = new Request.Builder();
            builder.url(to);
            if ("post".equals(method.toLowerCase())) {
                builder.post(body);
            } else if ("get".equals(method.toLowerCase())) {
                builder.get();
            } else if ("patch".equals(method.toLowerCase())) {
                builder.patch(body);
            }
            Request request = builder.build();

            Response response;
            try {
                 response = httpClient.newCall(request).execute();
                if (response.isSuccessful()) {
                    // string() reads the whole body into memory.
                    result = response.body().string();
                }
            } catch (IOException e) {
                Log.e(TAG, "request", e);
            }
            // The response carries the room token, so only its length is logged
            Log.d(TAG, "request->" + result.length());
        } else {
            // Uses a 5 s connect timeout, always writes the body, and reads the response only when
            // the status is exactly 200.
            HttpURLConnection connection = null;

            StringBuilder buffer = new StringBuilder("");

            BufferedReader bufferedReader = null;
            try {
                if (!to.startsWith("http://") && !to.startsWith("https://")) {
                    to = "http://" + to;
                }
                URL url = new URL(to);
                connection = (HttpURLConnection) url.openConnection();

                connection.setDoInput(true);
                connection.setDoOutput(true);
                connection.setUseCaches(false);

                connection.setRequestProperty("Content-Type", "application/json");
                connection.setRequestProperty("Accept", "application/json");
                connection.setConnectTimeout(5000);

                connection.setRequestMethod(method);

                DataOutputStream os = new DataOutputStream(connection.getOutputStream());
                os.write(paramsJson.getBytes(StandardCharsets.UTF_8));
                os.flush();
                os.close();

                String sCurrentLine;
                if (connection.getResponseCode() == 200) {
                    bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    while ((sCurrentLine = bufferedReader.readLine()) != null) {
                        buffer.append(new String(sCurrentLine.getBytes(), StandardCharsets.UTF_8));
                    }
                    bufferedReader.close();
                }

            } catch (IOException e) {
                Log.e(TAG, "request", e);
            } finally {
                if (connection != null)
                    connection.disconnect();
            }
            result = buffer.toString();
            // The response carries the room token, so only its length is logged
            Log.d(TAG, "request->" + result.length());
        }
        return result;
    }

    // PublishCallback's stream request goes through request
    String httpRequest(String to, String method, String paramsJson) {
        return request(to, method, paramsJson);
    }

    // Scales the reported value by 1000 and forwards it to the observer; unparsable values are ignored
    private void dispatchAudioLevel(Object value) {
        if (value != null) {
            try {
                // The cast truncates toward zero: a value of "0.0123" gives 12.3, then 12. A value
                // that does not parse throws and is dropped by the empty catch.
                double level = (int) (Double.valueOf(value.toString()) * 1000.0);
                if (clientObserver != null) {
                    clientObserver.onAudioLevel(level);
                }
                Log.d(TAG, "onSuccess: " + level);
            } catch (Exception e) {
            }
        }
    }

    // The stats callback hands each audio level on to dispatchAudioLevel
    void notifyVolumeLevelChangedIfNeeded(Object value) {
        dispatchAudioLevel(value);
    }

    /**
     * Runs on the executor thread; both conditions are re-read on each tick, so polling idles once
     * the publication or executor is gone.
     */
    private class StatsPollTask implements Runnable {
        @Override
        public void run() {
            if (publication != null && statsExecutor != null) {
                publication.getStats(getStatsObserver());
            }
        }
    }

    /**
     * Handles messages on the Looper of the thread that ran initConference, and builds a new
     * status object for each event.
     */
    class MusicHandler extends Handler {
        private MusicHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_MUSIC_STARTED:
                    if (clientObserver != null) {
                        OwtMusicStatus status = new OwtMusicStatus();
                        status.status = 2;
                        clientObserver.onMusicStatus(status);
                    }
                    break;
                case MSG_MUSIC_ENDED:
                    if (clientObserver != null) {
                        OwtMusicStatus status = new OwtMusicStatus();
                        status.status = 3;

                        clientObserver.onMusicStatus(status);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Routes on headset events even when no conference client exists, unlike updateAudioRoute.
     */
    private class HeadsetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                // Reads the current headset profile state from the adapter instead of the intent
                // extras: connected means earpiece, anything else means speaker.
                int state = BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(BluetoothProfile.HEADSET);
                if (BluetoothProfile.STATE_CONNECTED == state) {
                    routeToEarpiece();
                } else {
                    routeToSpeaker();
                }
            } else if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
                // A state of 0 means unplugged and 1 means plugged; a missing extra or any other
                // value leaves the route unchanged.
                if (intent.hasExtra("state")) {
                    if (intent.getIntExtra("state", 0) == 0) {
                        routeToSpeaker();
                    } else if (intent.getIntExtra("state", 0) == 1) {
                        routeToEarpiece();
                    }
                }
            }
        }
    }
}
