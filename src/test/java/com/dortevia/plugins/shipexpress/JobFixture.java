package com.dortevia.plugins.shipexpress;

import com.calvelix.server.CalvelixServer;
import com.dortevia.client.ClientDatabase;
import com.dortevia.gui.combobox.FBComboBox;
import com.dortevia.gui.util.UtilGui;
import com.dortevia.plugins.shipexpress.channel.CalvelixChannel;
import com.dortevia.plugins.shipexpress.channel.CalvelixClient;
import com.dortevia.plugins.shipexpress.channel.OAuth;
import com.dortevia.plugins.shipexpress.constants.ServiceLevelEnum;
import com.dortevia.plugins.shipexpress.logic.ModelBuilder;
import com.dortevia.plugins.shipexpress.logic.api.SettingsManager;
import com.dortevia.plugins.shipexpress.model.CarrierMapRow;
import com.dortevia.plugins.shipexpress.model.CheckedRunnable;
import com.dortevia.plugins.shipexpress.model.ShipFromRow;
import com.dortevia.plugins.shipexpress.settings.MainSettings;
import com.dortevia.plugins.shipexpress.settings.PluginData;
import com.dortevia.plugins.shipexpress.ui.CalvelixConnectionDialog;
import com.dortevia.plugins.shipexpress.ui.address.PluginAddressRowDataSettings;
import com.dortevia.plugins.shipexpress.ui.carrierMap.CarrierMapDialogContent;
import com.evnt.common.CacheListType;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.lang.reflect.InvocationTargetException;
import java.net.URI;
import java.net.URLDecoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * What the job tests share: a fresh client database, the Calvelix stand-in, the plug-in started as the client
 * starts it (connected to Calvelix, with carrier accounts, ship-from rows and a carrier map set as a user sets them),
 * and a way to answer the plug-in's modal dialogs from the test.
 */
public final class JobFixture {
    /**
     * One server for the whole test run, started on first use and shared by every test.
     */
    private static CalvelixServer server;

    private JobFixture() {
    }

    public static CalvelixServer server() throws Exception {
        if (server == null) {
            // Port 0 takes any free port, so the plug-in's API URL is set from the server's actual
            // base URL.
            server = CalvelixServer.start(0);
            System.setProperty(CalvelixClient.API_URL_PROPERTY, server.baseUrl());
        }
        return server;
    }

    /** Runs the step with Calvelix out of reach (a closed port, OFFLINE), then points the plug-in back at the stand-in. */
    public static void offline(CheckedRunnable step) throws Exception {
        // Set before the step and restored in finally, so a failing step still leaves later tests
        // pointed at the server.
        System.setProperty(CalvelixClient.API_URL_PROPERTY, OFFLINE);
        try {
            step.run();
        } finally {
            System.setProperty(CalvelixClient.API_URL_PROPERTY, server().baseUrl());
        }
    }

    /**
     * Nothing listens on port 1, so every call fails to connect.
     */
    public static final String OFFLINE = "http://127.0.0.1:1";

    /** A started plug-in on a fresh database with the settings a user makes before the first label. */
    public static ShipExpressPlugin connectedPlugin() throws Exception {
        // Settles first, so background work of an earlier test does not touch the database reset
        // next.
        settle();
        ClientDatabase.reset();
        // Started before the plug-in is made, so the API URL property is already set.
        server();
        ShipExpressPlugin plugin = new ShipExpressPlugin();
        SettingsManager settingsManager = new SettingsManager(plugin);
        PluginData pluginData = settingsManager.getPluginData();
        // The token is set before the channel below is built from this plug-in data, since the
        // channel reads the carrier accounts with it.
        pluginData.getConnectionSettings().setoAuthToken(signIn());
        // Copied into an ArrayList because Stream.toList gives an unmodifiable list; the same
        // holds for the List.of lists below.
        pluginData.setCarrierAccounts(new ArrayList<>(new CalvelixChannel(pluginData, 30).getCarrierAccounts().stream()
                .map(ModelBuilder::toCarrierAccountRow).toList()));
        MainSettings mainSettings = pluginData.getMainSettings();
        // Location group 1 with address 1, and group 2 with address 2, from the client's cache.
        mainSettings.getShipFromSettings().setRows(new ArrayList<>(List.of(shipFrom(1, 1), shipFrom(2, 2))));
        mainSettings.getShipFromSettings().setShipFromPhoneNumber("801-555-0100");
        mainSettings.getShipFromSettings().setShipFromEmail("shipping@harbor.test");
        mainSettings.getCarrierMapSettings().setCarrierMapRowList(new ArrayList<>(List.of(
                mapRow("USPS", "Priority Mail", ServiceLevelEnum.getByToken("usps_priority")),
                mapRow("UPS", "Ground", ServiceLevelEnum.getByToken("ups_ground")),
                mapRow("FedEx", "Ground", ServiceLevelEnum.getByToken("fedex_ground")))));
        // Saved before start, so the plug-in starts with these settings.
        settingsManager.savePluginData(pluginData);
        plugin.start();
        // Cleared so a test sees only the messages of its own steps.
        UtilGui.MESSAGES.clear();
        return plugin;
    }

    /** Signs in on the stand-in's page as a user does and returns the token the plug-in gets for its code. */
    public static String signIn() throws Exception {
        String page = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(server().baseUrl()
                + "/oauth/authorize?client_id=" + OAuth.CLIENT_ID + "&state=t&redirect_uri="
                + CalvelixConnectionDialog.REDIRECT_URI)).build(), HttpResponse.BodyHandlers.ofString()).body();
        // The code is the first "code=" value in the page, up to the next '&' or quote; it is
        // URL-decoded before use.
        Matcher code = Pattern.compile("code=([^&\"]+)").matcher(page);
        if (!code.find()) {
            throw new IllegalStateException(page);
        }
        OAuth oAuth = new OAuth();
        if (!oAuth.fetchAuthResponse(URLDecoder.decode(code.group(1), StandardCharsets.UTF_8))) {
            throw new IllegalStateException(oAuth.getError());
        }
        return oAuth.getAuthResponse().getAccessToken();
    }

    private static ShipFromRow shipFrom(int locationGroupId, int addressId) {
        return ShipFromRow.newBuilder()
                .withLocationGroup(ModelBuilder.toLocationGroup(CacheListType.LOCATION_GROUP.getFbData(locationGroupId)))
                .withAddress(ModelBuilder.toAddressRow(new PluginAddressRowDataSettings(CacheListType.ADDRESS.getFbData(addressId))))
                .build();
    }

    /** A carrier-map row made in the settings' carrier-map dialog: the client's carrier and service to a Calvelix service. */
    public static CarrierMapRow mapRow(String carrier, String service, ServiceLevelEnum calvelixService) {
        CarrierMapDialogContent content = new CarrierMapDialogContent();
        content.init(new ArrayList<>());
        content.setSelectedCalvelixCarrierService(calvelixService);
        // Combo boxes come in the order they were added: the carrier first, then the service.
        List<FBComboBox> combos = components(content, FBComboBox.class);
        combos.get(0).setSelectedByText(carrier);
        combos.get(1).setSelectedByText(service);
        return content.getSettings();
    }

    /** The toolbar item of a module with this text. */
    public static AbstractButton item(ShipExpressPlugin plugin, String module, String text) {
        // Only the first button with exactly this text counts; none throws an AssertionError.
        return plugin.getToolbarItems(module).stream().filter(c -> c instanceof AbstractButton b && text.equals(b.getText()))
                .map(c -> (AbstractButton) c).findFirst().orElseThrow(() -> new AssertionError("no item " + text));
    }

    /**
     * Opens a record in a module and clicks one of the plug-in's items there on the event thread, as the user does. A
     * dialog that no answer closed within 2 minutes is closed, so that the test fails instead of waiting for ever.
     */
    public static void click(ShipExpressPlugin plugin, String module, int recordId, String itemText) {
        plugin.setCurrentRecord(module, recordId);
        // The guard sleeps 120 s; if the click returns earlier, the interrupt ends the sleep and
        // sleep() restores the flag, so no dialog is closed.
        Thread guard = new Thread(() -> {
            sleep(120_000);
            if (!Thread.currentThread().isInterrupted()) {
                SwingUtilities.invokeLater(() -> Arrays.stream(Window.getWindows()).filter(w -> w instanceof Dialog && w.isShowing())
                        .forEach(Window::dispose));
            }
        });
        // A daemon thread, so a guard that is still sleeping does not keep the JVM alive.
        guard.setDaemon(true);
        guard.start();
        try {
            // invokeAndWait returns only after doClick does, including any modal dialog the click
            // opens, which is why the guard closes dialogs.
            SwingUtilities.invokeAndWait(item(plugin, module, itemText)::doClick);
        } catch (InterruptedException | InvocationTargetException e) {
            throw new IllegalStateException(e);
        } finally {
            guard.interrupt();
        }
    }

    /**
     * Waits (up to 30 s) until no plug-in code runs in the background any more (label saving, display, reloads of an
     * earlier test), then closes the windows left open, so that the next test starts on a quiet client.
     */
    private static void settle() throws Exception {
        // 150 rounds of 200 ms is 30 s. Only RUNNABLE threads with a plug-in frame count, so
        // threads that are waiting or sleeping do not hold it up.
        for (int i = 0; i < 150 && Thread.getAllStackTraces().entrySet().stream().anyMatch(e -> e.getKey() != Thread.currentThread()
                && e.getKey().getState() == Thread.State.RUNNABLE && Arrays.stream(e.getValue())
                .anyMatch(f -> f.getClassName().startsWith("com.dortevia.plugins.shipexpress"))); i++) {
            sleep(200);
        }
        // Every showing window is disposed on the event thread, dialogs and frames alike.
        SwingUtilities.invokeAndWait(() -> Arrays.stream(Window.getWindows()).filter(Window::isShowing).forEach(Window::dispose));
    }

    /**
     * When a window of this type is shown (within 60 s), runs the answer on the event thread, as a user acting on it.
     * The returned future completes after the answer ran, or with the failure.
     */
    public static <T extends Window> CompletableFuture<T> whenShown(Class<T> type, Consumer<T> answer) {
        CompletableFuture<T> done = new CompletableFuture<>();
        // Windows already showing are recorded now, so this must be called before the step that
        // opens the expected window.
        List<Window> earlier = Arrays.stream(Window.getWindows()).filter(Window::isShowing).toList();
        Thread watcher = new Thread(() -> {
            // Polls every 100 ms for 60 s.
            long end = System.currentTimeMillis() + 60_000;
            while (System.currentTimeMillis() < end) {
                for (Window window : Window.getWindows()) {
                    if (type.isInstance(window) && window.isShowing() && !earlier.contains(window)) {
                        // Only the first new window of the type is answered; the watcher stops
                        // after it.
                        SwingUtilities.invokeLater(() -> {
                            try {
                                answer.accept(type.cast(window));
                                done.complete(type.cast(window));
                            } catch (Throwable t) {
                                // A failing answer disposes the window, so a modal dialog does not
                                // block the test.
                                window.dispose();
                                done.completeExceptionally(t);
                            }
                        });
                        return;
                    }
                }
                sleep(100);
            }
            done.completeExceptionally(new AssertionError(type.getSimpleName() + " was not shown"));
        });
        watcher.setDaemon(true);
        watcher.start();
        return done;
    }

    /** Waits for an answer given through whenShown and rethrows its failure. */
    public static <T> T await(CompletableFuture<T> answered) throws Exception {
        // 90 s is longer than the 60 s watch, so a "was not shown" failure arrives before the
        // timeout; get wraps a failure in an ExecutionException.
        return answered.get(90, TimeUnit.SECONDS);
    }

    /** The showing windows that match, once there are this many (they may open in the background), or those after 20 s. */
    public static List<Window> shown(int count, Predicate<Window> match) {
        List<Window> windows = List.of();
        // 200 rounds of 100 ms is 20 s; with a count of 0 the loop never runs and the list is
        // empty at once.
        for (int i = 0; i < 200 && windows.size() < count; i++) {
            sleep(100);
            windows = Arrays.stream(Window.getWindows()).filter(w -> w.isShowing() && match.test(w)).toList();
        }
        return windows;
    }

    /** Clicks the button with this text inside a window or panel. */
    public static void press(Container container, String text) {
        // Buttons are searched depth first, and the first with exactly this text is clicked.
        components(container, AbstractButton.class).stream().filter(b -> text.equals(b.getText())).findFirst()
                .orElseThrow(() -> new AssertionError("no button " + text)).doClick();
    }

    /** Every component of a type inside a container, in the order they were added. */
    public static <T> List<T> components(Container container, Class<T> type) {
        List<T> found = new ArrayList<>();
        // Depth first: a component comes before the components inside it, and a matching container
        // is also searched.
        for (Component component : container.getComponents()) {
            if (type.isInstance(component)) {
                found.add(type.cast(component));
            }
            if (component instanceof Container inner) {
                found.addAll(components(inner, type));
            }
        }
        return found;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // The interrupt flag is restored, which the guard in click relies on.
            Thread.currentThread().interrupt();
        }
    }
}
