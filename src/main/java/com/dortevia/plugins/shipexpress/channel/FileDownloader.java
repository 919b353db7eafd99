package com.dortevia.plugins.shipexpress.channel;

import com.dortevia.util.logging.FBLogger;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads files (labels, invoices, manifests) by URL in the background.
 */
public class FileDownloader {
    /**
     * One client serves all downloads, so they share its connection pool and dispatcher threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * Starts one download per URL and returns at once. The callback runs once per URL, on a
     * download thread, with the whole file, or with null when the download failed. The callback may
     * change the list, so the downloads start from a copy of it.
     */
    public void downloadFiles(List<String> urls, BiConsumer<String, InputStream> callback) {
        for (String url : new ArrayList<>(urls)) {
            try {
                // enqueue returns at once, and OkHttp runs these callbacks on its own threads.
                CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        FBLogger.error("Failed to download " + url, e);
                        callback.accept(url, null);
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        byte[] bytes = null;
                        // Closing the response, whatever its status, gives its connection back to
                        // the pool.
                        try (response) {
                            if (response.isSuccessful())
                                bytes = response.body().bytes();
                            else
                                FBLogger.error("Failed to download " + url + ": " + response.code());
                        } catch (IOException e) {
                            FBLogger.error("Failed to download " + url, e);
                        }
                        // The body is read in full before the response closes, so the stream
                        // handed on does not depend on the connection.
                        callback.accept(url, bytes == null ? null : new ByteArrayInputStream(bytes));
                    }
                });
            } catch (RuntimeException e) {
                // a missing or malformed URL
                FBLogger.error("Cannot download " + url, e);
                // In this case the callback runs on the calling thread, before downloadFiles
                // returns.
                callback.accept(url, null);
            }
        }
    }
}
