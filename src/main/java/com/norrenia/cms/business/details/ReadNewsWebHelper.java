package com.norrenia.cms.business.details;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a news text aloud through the system's text-to-speech, sentence by sentence, so that a
 * pause resumes at the sentence it stopped in. States: 0 idle, 1 reading, 2 paused.
 */
public class ReadNewsWebHelper {
    private final Context context;
    private TextToSpeech textToSpeech;
    private final List<String> sentences = new ArrayList<>();
    private int index;
    private volatile int currentState;
    private OnPlayingStateChangeListener onPlayingStateChangeListener;

    public ReadNewsWebHelper(Context context) {
        this.context = context;
    }

    /** Starts the engine; the callback tells whether it is ready. */
    public void init(OnInitListener onInitListener) {
        textToSpeech = new TextToSpeech(context, status -> onInitListener.onInit(status == TextToSpeech.SUCCESS));
        textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(String utteranceId) {
                // a sentence left by pause or a new reading is not the one to go on from
                if (currentState == 1 && utteranceId.equals(String.valueOf(index))) {
                    index++;
                    speakFromIndex();
                }
            }

            @Override
            public void onError(String utteranceId) {
                setState(0);
            }
        });
    }

    /** The listener may be called off the main thread. */
    public void setOnPlayingStateChangeListener(OnPlayingStateChangeListener listener) {
        onPlayingStateChangeListener = listener;
    }

    public int getCurrentState() {
        return currentState;
    }

    public void setNewsText(String text) {
        sentences.clear();
        for (String sentence : text.split("(?<=[。！？!?；;\\n])")) {
            if (!sentence.trim().isEmpty()) {
                sentences.add(sentence.trim());
            }
        }
    }

    public void readNewsPage() {
        index = 0;
        setState(1);
        speakFromIndex();
    }

    public void pauseVoice() {
        setState(2);
        textToSpeech.stop();
    }

    public void resumeVoice() {
        setState(1);
        speakFromIndex();
    }

    public void destroy() {
        textToSpeech.stop();
        textToSpeech.shutdown();
    }

    private void speakFromIndex() {
        if (index < sentences.size()) {
            textToSpeech.speak(sentences.get(index), TextToSpeech.QUEUE_FLUSH, null, String.valueOf(index));
        } else {
            setState(0);
        }
    }

    private void setState(int state) {
        currentState = state;
        if (onPlayingStateChangeListener != null) {
            onPlayingStateChangeListener.onPlayingStateChange(state == 1);
        }
    }

    public interface OnInitListener {
        void onInit(boolean success);
    }

    public interface OnPlayingStateChangeListener {
        void onPlayingStateChange(boolean isPlaying);
    }
}
