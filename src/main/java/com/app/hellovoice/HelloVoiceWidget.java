/*
 * Android view that records a voice greeting from the microphone into an AMR file in the cache
 * directory, hands it to HelloVoicePresenter for upload, and plays back the greeting the presenter
 * holds. On start it asks the presenter for the current greeting. The presenter answers through
 * has_ring_message or do_not_have_ring_message, which set the status text and which buttons show.
 * The record button starts or stops depending on whether a MediaRecorder is alive, and at most one
 * MediaPlayer exists at a time. Loading, network and closing callbacks go straight to the host
 * view set through setWidgetView.
 */
package com.app.hellovoice;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.activity.persenter.Presenter;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.calrolor.main.R;

import java.io.File;
import java.io.IOException;

/** Voice greeting: the first tap records, the second stops and uploads; plays the held one back. */
public class HelloVoiceWidget extends BaseWidget implements IHelloVoiceView {

    /** In the app's cache dir until it is uploaded. */
    public static final String RECORD_FILE = "hello_voice.amr";

    /**
     * Host view; setWidgetView casts to IHelloVoiceWidgetView, so a host of another type fails
     * there with a ClassCastException.
     */
    private IHelloVoiceWidgetView iview;
    private HelloVoicePresenter presenter;
    private TextView txt_status;
    private TextView txt_duration;
    private Button btn_record;
    private Button btn_play;
    /**
     * Non-null exactly while a recording runs; the record button reads this to decide between
     * starting and stopping.
     */
    private MediaRecorder recorder;
    /**
     * Non-null only from play() until stopPlay() releases it, which happens on completion, on a
     * new play or recording, and on destroy.
     */
    private MediaPlayer player;
    /**
     * Start time from elapsedRealtime, which counts from boot and is not moved by changes to the
     * wall clock.
     */
    private long recordStart;

    public HelloVoiceWidget(Context context) {
        super(context);
    }

    public HelloVoiceWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HelloVoiceWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public Presenter getPresenter() {
        if (presenter == null) {
            presenter = new HelloVoicePresenter(this);
        }
        return presenter;
    }

    @Override
    public void setWidgetView(IView view) {
        iview = (IHelloVoiceWidgetView) view;
    }

    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.hello_voice_widget);
        txt_status = (TextView) findViewById(R.id.txt_hellovoice_status);
        txt_duration = (TextView) findViewById(R.id.txt_hellovoice_duration);
        btn_record = (Button) findViewById(R.id.btn_hellovoice_record);
        btn_play = (Button) findViewById(R.id.btn_hellovoice_play);
    }

    @Override
    protected void onAfterCreate() {
        // Uses the field directly, so getPresenter must already have run; the answer arrives later
        // through has_ring_message or do_not_have_ring_message.
        presenter.getRing();
    }

    @Override
    protected void addViewAction() {
        btn_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recorder == null) {
                    startRecord();
                } else {
                    stopRecord();
                }
            }
        });
        btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play();
            }
        });
    }

    private File getRecordFile() {
        return new File(getContext().getCacheDir(), RECORD_FILE);
    }

    private void startRecord() {
        // When the presenter refuses media use, nothing is set up and the button stays in its
        // record state.
        if (!presenter.canUseMedia()) {
            return;
        }
        // Any playback is released first so the player and the microphone are not in use together.
        stopPlay();
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(getRecordFile().getAbsolutePath());
        try {
            recorder.prepare();
        } catch (IOException e) {
            // Released and cleared so the next tap starts over instead of calling stop on a
            // recorder that never started.
            recorder.release();
            recorder = null;
            txt_status.setText(R.string.hellovoice_record_fail);
            return;
        }
        recorder.start();
        recordStart = SystemClock.elapsedRealtime();
        btn_record.setText(R.string.hellovoice_stop);
        txt_status.setText(R.string.hellovoice_recording);
    }

    /** The length goes in whole seconds, at least 1. */
    private void stopRecord() {
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when nothing was recorded; the presenter then finds no file.
        }
        // Runs even when stop threw, so the recorder's resources are freed in every case.
        recorder.release();
        recorder = null;
        btn_record.setText(R.string.hellovoice_record);
        // Truncated to whole seconds: 2.9 s gives 2, and a 0.4 s tap gives 0, which max raises to
        // 1.
        int seconds = (int) ((SystemClock.elapsedRealtime() - recordStart) / 1000);
        presenter.sendRing(getRecordFile().getAbsolutePath(), Math.max(1, seconds));
    }

    /** The server's URL, or the file just uploaded. */
    private void play() {
        stopPlay();
        player = new MediaPlayer();
        try {
            // Whatever the presenter holds as content, a URL or a local path, is handed to the
            // player as is.
            player.setDataSource(presenter.getOnlineRingMessage().getContent());
        } catch (IOException e) {
            stopPlay();
            return;
        }
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopPlay();
            }
        });
        // Prepares without blocking; playback begins in onPrepared and the completion listener
        // releases the player, so a later tap builds a new player and plays from the start.
        player.prepareAsync();
    }

    private void stopPlay() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /** The next step for a new user, otherwise closes. */
    public void jump() {
        presenter.jump();
    }

    @Override
    public void skip() {
        presenter.skip();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the player and any unfinished recorder so audio and the microphone are not held
        // after the view is gone; an interrupted recording is not uploaded.
        stopPlay();
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    @Override
    public void has_ring_message(int duration) {
        txt_status.setText(R.string.hellovoice_has);
        // duration, in seconds, fills the format argument of the string resource.
        txt_duration.setText(getContext().getString(R.string.hellovoice_duration, duration));
        txt_duration.setVisibility(View.VISIBLE);
        btn_play.setVisibility(View.VISIBLE);
        btn_record.setText(R.string.hellovoice_record_again);
    }

    @Override
    public void do_not_have_ring_message() {
        txt_status.setText(R.string.hellovoice_none);
        txt_duration.setVisibility(View.GONE);
        btn_play.setVisibility(View.GONE);
        btn_record.setText(R.string.hellovoice_record);
    }

    @Override
    public void changeRightText(String text) {
        iview.changeRightText(text);
    }

    @Override
    public void finish() {
        iview.finish();
    }

    @Override
    public void netUnable() {
        iview.netUnable();
    }

    @Override
    public void netUnablePrompt() {
        iview.netUnablePrompt();
    }

    @Override
    public void requestDataFail(String msg) {
        iview.requestDataFail(msg);
    }

    @Override
    public void requestDataFinish() {
        iview.requestDataFinish();
    }

    @Override
    public void startRequestData() {
        iview.startRequestData();
    }
}
