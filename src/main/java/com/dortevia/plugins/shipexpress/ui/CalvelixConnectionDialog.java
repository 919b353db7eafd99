package com.dortevia.plugins.shipexpress.ui;

import com.dortevia.plugins.shipexpress.channel.CalvelixClient;
import com.dortevia.plugins.shipexpress.channel.OAuth;
import com.dortevia.util.logging.FBLogger;

import java.awt.Window;
import java.util.UUID;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.text.html.FormSubmitEvent;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Shows the Calvelix sign-in page ({base}/oauth/authorize) in an HTML pane, no browser needed.
 * Links, forms and redirects are followed inside the pane until Calvelix sends the user to
 * REDIRECT_URI: that address is never loaded; its code (or error) is kept and the dialog closes.
 * Modal with no owner, so setVisible(true) waits for the user.
 */
public class CalvelixConnectionDialog extends JDialog {
    /** Marks the end of the sign-in; its host does not exist. */
    public static final String REDIRECT_URI = "https://shipexpress.invalid/oauth/callback";

    /**
     * Redirects are not followed by the client, so every Location passes through open, which stops
     * at REDIRECT_URI before anything is requested there.
     */
    private final OkHttpClient http = new OkHttpClient.Builder().followRedirects(false).build();
    /**
     * A new random value for each dialog; finish takes the callback only when it carries this same
     * state.
     */
    private final String state = UUID.randomUUID().toString();
    private final JEditorPane pane = new JEditorPane();
    private String authCode;
    private String error;

    public CalvelixConnectionDialog() {
        super((Window) null, "Connect to Calvelix", ModalityType.APPLICATION_MODAL);
        pane.setEditable(false);
        pane.setContentType("text/html");
        ((HTMLEditorKit) pane.getEditorKit()).setAutoFormSubmission(false);
        pane.addHyperlinkListener(e -> {
            if (e instanceof FormSubmitEvent form) {
                boolean isGet = form.getMethod() == FormSubmitEvent.MethodType.GET;
                // GET form data is appended as the query string; POST data is sent as the request
                // body instead.
                open(isGet ? HttpUrl.get(form.getURL().toString() + "?" + form.getData()) : HttpUrl.get(form.getURL().toString()),
                        isGet ? null : form.getData());
            } else if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED && e.getURL() != null) {
                open(HttpUrl.get(e.getURL().toString()), null);
            }
        });
        add(new JScrollPane(pane));
        setSize(640, 640);
        setLocationRelativeTo(null);
        open(HttpUrl.get(CalvelixClient.baseUrl() + "/oauth/authorize").newBuilder()
                .addQueryParameter("client_id", OAuth.CLIENT_ID)
                .addQueryParameter("redirect_uri", REDIRECT_URI)
                .addQueryParameter("state", state).build(), null);
    }

    /**
     * The code of an approved sign-in, else null.
     */
    public String getAuthCode() {
        return authCode;
    }

    /**
     * Why the sign-in failed, else null.
     */
    public String getError() {
        return error;
    }

    /**
     * Shows the page at url (posting the form data when given), following redirects, or ends the
     * sign-in when url is the redirect address.
     */
    private void open(HttpUrl url, String formData) {
        // A prefix match, so the callback still matches when its query string carries code, error
        // and state.
        if (url.toString().startsWith(REDIRECT_URI)) {
            finish(url);
            return;
        }
        Request.Builder request = new Request.Builder().url(url);
        if (formData != null)
            request.post(RequestBody.create(formData, MediaType.get("application/x-www-form-urlencoded")));
        try (Response response = http.newCall(request.build()).execute()) {
            String location = response.header("Location");
            // A redirect whose Location cannot be resolved to a URL is shown as an ordinary page.
            if (response.isRedirect() && location != null && url.resolve(location) != null) {
                open(url.resolve(location), null);
                return;
            }
            // A new document for each page, based at the loaded URL, so relative links and form
            // actions resolve against that page.
            HTMLDocument document = (HTMLDocument) pane.getEditorKit().createDefaultDocument();
            document.setBase(url.url());
            pane.setDocument(document);
            pane.setText(response.body().string());
            pane.setCaretPosition(0);
        } catch (Exception e) {
            FBLogger.error("Failed to load the Calvelix sign-in page " + url, e);
            // A load failure becomes the dialog's error, but the dialog stays open.
            error = "Failed to load the Calvelix sign-in page.\n" + e.getMessage();
            pane.setText("<html><body>" + error + "</body></html>");
        }
    }

    private void finish(HttpUrl url) {
        // A missing or different state leaves authCode null and sets an error instead.
        if (state.equals(url.queryParameter("state"))) {
            authCode = url.queryParameter("code");
            error = url.queryParameter("error");
        } else {
            error = "The Calvelix sign-in answered a different request.";
        }
        setVisible(false);
    }
}
