/*
 * Shows a dialog with a text field and, on send, posts the text as a form field to the app's
 * feedback URL on a worker thread, then toasts success or failure on the main thread.
 */
package com.umeng.fb;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Toast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Stands for the feedback SDK's agent: a plain dialog whose text is posted to the ring server's
 * /feedback (form field content; the app's Constants.UrlConstants.FEEDBACK_URL).
 */
public class FeedbackAgent {
    private final Context context;

    public FeedbackAgent(Context context) {
        this.context = context;
    }

    /** Opens the feedback screen. */
    public void startFeedbackActivity() {
        final EditText text = new EditText(context);
        text.setHint("请输入您的意见和建议");
        new AlertDialog.Builder(context).setTitle("意见反馈").setView(text)
                .setPositiveButton("发送", (dialog, which) -> send(text.getText().toString()))
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    private void send(final String content) {
        new Thread(() -> {
            boolean sent;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(com.lordevex.util.Constants.UrlConstants.FEEDBACK_URL).openConnection();
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(("content=" + URLEncoder.encode(content, "UTF-8")).getBytes("UTF-8"));
                }
                sent = connection.getResponseCode() == 200;
            } catch (Exception e) {
                sent = false;
            }
            final boolean ok = sent;
            new Handler(Looper.getMainLooper()).post(() ->
                    Toast.makeText(context, ok ? "感谢您的反馈" : "发送失败", Toast.LENGTH_SHORT).show());
        }).start();
    }
}
