/*
 * Validates addresses through the validation channel on a thread pool and hands the results back
 * one at a time for review. After init, loadAddresses takes the subclass's addresses and starts a
 * metering task that keeps at most TOTAL_TO_QUEUE validations in flight. Each worker puts its
 * result in readyForReview, or its address in failed, then counts itself done and wakes both the
 * meter and any awaitNext caller. The caller loops on awaitNext, hasNextNonBlocking and next, and
 * sorts each address with acceptAddress or rejectAddress. It then calls save and getReport. The
 * two Counter objects are both counts and the monitors the threads wait on.
 */
package com.dortevia.plugins.shipexpress.logic.addressvalidation;

import com.dortevia.plugins.shipexpress.channel.CalvelixChannel;
import com.dortevia.plugins.shipexpress.logic.api.DataAccess;
import com.dortevia.plugins.shipexpress.logic.api.DataManager;
import com.dortevia.plugins.shipexpress.logic.api.FbApiManager;
import com.dortevia.plugins.shipexpress.logic.api.PropertyManager;
import com.dortevia.plugins.shipexpress.logic.api.SettingsManager;
import com.dortevia.plugins.shipexpress.model.Address;
import com.dortevia.plugins.shipexpress.model.AddressValidationResult;
import com.dortevia.plugins.shipexpress.model.OrderAddress;
import com.dortevia.plugins.shipexpress.settings.PluginData;
import com.dortevia.util.logging.FBLogger;
import com.calvelix.exception.APIRateLimitException;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class AddressValidationLogic {
    /**
     * Limit on validations queued at once. meterThreads stops queuing when processingQueueCounter
     * reaches it and waits for a worker to finish.
     */
    private static final int TOTAL_TO_QUEUE = 10;
    /**
     * Shared across threads: workers add results while the caller reads and removes them, hence
     * the synchronized lists.
     */
    private final List<AddressValidationResult> readyForReview;
    /**
     * Counts validations queued but not yet finished, and is the monitor meterThreads waits on.
     */
    private final Counter processingQueueCounter = new Counter();
    /**
     * Counts finished validations, successful or failed, since the last loadAddresses. It is also
     * the monitor awaitNext waits on.
     */
    private final Counter totalProcessedCounter = new Counter();
    protected final DataManager dataManager;
    protected final FbApiManager apiManager;
    protected final SettingsManager settingsManager;
    protected final DataAccess dataAccess;
    protected final List<OrderAddress> toSave;
    protected final List<OrderAddress> failed;
    protected final List<OrderAddress> rejected;
    protected PluginData pluginData;
    private ExecutorService executorService;
    private CalvelixChannel channel;
    private int total;

    protected AddressValidationLogic(DataAccess dataAccess) {
        this.dataManager = new DataManager(dataAccess);
        this.apiManager = new FbApiManager(dataAccess);
        this.settingsManager = new SettingsManager(dataAccess);

        this.readyForReview = Collections.synchronizedList(new ArrayList<>());
        this.toSave = Collections.synchronizedList(new ArrayList<>());
        this.failed = Collections.synchronizedList(new ArrayList<>());

        this.rejected = Collections.synchronizedList(new ArrayList<>());

        this.dataAccess = dataAccess;
    }

    /**
     * Must run before loadAddresses, because validateAddress uses the channel built here. Throws
     * when no plugin settings are stored.
     */
    public void init() throws Exception {
        this.pluginData = settingsManager.getPluginData();
        if (pluginData == null) {
            throw new Exception("Plugin settings must be configured.");
        }
        final PropertyManager propertyManager = new PropertyManager(dataAccess);
        channel = new CalvelixChannel(pluginData, propertyManager.getCalvelixTimeoutSeconds());
        toSave.clear();
        failed.clear();
        this.readyForReview.clear();
    }

    public void loadAddresses() {
        // A pool that was shut down at the end of an earlier metering run refuses new tasks, so a
        // fresh cached pool is created.
        if (executorService == null || executorService.isShutdown()) {
            executorService = Executors.newCachedThreadPool();
        }
        readyForReview.clear();
        toSave.clear();
        final List<OrderAddress> buffer = getAddressesToValidate();
        // awaitNext stops waiting once the processed count, counted again from zero, reaches this total.
        synchronized (totalProcessedCounter) {
            totalProcessedCounter.set(0);
        }
        // For 3 loaded addresses, total is 3: awaitNext returns on an empty review list only after
        // all 3 workers have finished.
        total = buffer.size();
        // The metering runs as a task on the pool itself, so loadAddresses returns at once.
        executorService.execute(() -> meterThreads(buffer, executorService));
    }


    protected abstract List<OrderAddress> getAddressesToValidate();

    /**
     * Queues addresses while holding the processingQueueCounter monitor. wait releases the monitor
     * so workers can decrement it. For 25 addresses it queues 10 and waits. Each finishing worker
     * frees a slot and notifies, and the loop refills to 10 until the list is empty.
     */
    private void meterThreads(List<OrderAddress> toMeter, ExecutorService executorService) {
        synchronized (processingQueueCounter) {
            processingQueueCounter.set(0);
            while (!toMeter.isEmpty()) {
                while (!toMeter.isEmpty() && processingQueueCounter.get() < TOTAL_TO_QUEUE) {
                    // removeFirst consumes the buffer, so the outer loop ends once every address
                    // has been queued.
                    final OrderAddress toWork = toMeter.removeFirst();
                    executorService.execute(() -> synchronizedValidateAddress(toWork));
                    processingQueueCounter.increment();
                }
                try {
                    processingQueueCounter.wait();
                } catch (Exception e) {
                    FBLogger.error("Ignored notify.");
                }
            }
        }
        // shutdown lets already queued validations finish but refuses new tasks, which is why
        // loadAddresses checks isShutdown.
        executorService.shutdown();
    }

    /**
     * Pairs the original address with the channel's validated one, copying order number and id so
     * the result can be matched back to its order. Channel exceptions propagate to the caller.
     */
    public AddressValidationResult validateAddress(final OrderAddress toValidate) throws Exception {
        final AddressValidationResult result = new AddressValidationResult();
        result.setFbAddress(toValidate);
        Address validated = channel.validateAddress(toValidate.getAddress());
        OrderAddress validatedOrderAddress = new OrderAddress();
        validatedOrderAddress.setAddress(validated);
        validatedOrderAddress.setOrderNumber(toValidate.getOrderNumber());
        validatedOrderAddress.setOrderId(toValidate.getOrderId());
        result.setCalvelixAddress(validatedOrderAddress);
        return result;
    }

    private void synchronizedValidateAddress(final OrderAddress toWork) {
        try {
            final AddressValidationResult result = validateAddress(toWork);
            readyForReview.add(result);
        } catch (APIRateLimitException e) {
            FBLogger.error("Could not validate address, API rate limit for Calvelix reached. Try validating again later.", e);
            // A rate-limited address is reported as failed; it is not retried.
            failed.add(toWork);
            try {
                // The pause happens before finally frees this worker's queue slot. The meter
                // therefore queues no replacement during those 3 seconds, which slows calls after
                // a rate limit.
                Thread.sleep(3000);
            } catch (Exception ex) {
                // ignore.
            }
        } catch (Exception e) {
            FBLogger.error(MessageFormat.format("Could not validate address for order {0}: {1}", toWork.getOrderNumber(), e.getMessage()));
            failed.add(toWork);
        } finally {
            synchronized (totalProcessedCounter) {
                totalProcessedCounter.increment();
                totalProcessedCounter.notifyAll();
            }
            synchronized (processingQueueCounter) {
                processingQueueCounter.notifyAll();
                // Notifying before decrementing is harmless: the woken meter cannot run until this
                // block releases the monitor.
                processingQueueCounter.decrement();
            }
        }
    }

    /**
     * Blocks until a result is ready or every loaded address has been processed. The loop
     * re-checks after each wakeup, so a return with hasNextNonBlocking false means the run is
     * over.
     */
    public void awaitNext() {
        synchronized (totalProcessedCounter) {
            while (readyForReview.isEmpty() && totalProcessedCounter.get() != total) {
                try {
                    totalProcessedCounter.wait();
                } catch (Exception e) {
                    FBLogger.error("Thread broke while trying to validate address", e);
                }
            }
        }
    }

    public boolean hasNextNonBlocking() {
        return !readyForReview.isEmpty();
    }

    /**
     * Call only after hasNextNonBlocking returns true, because removeFirst on an empty list
     * throws. The notify wakes the meter so it re-checks its queue count.
     */
    public AddressValidationResult next() {
        synchronized (processingQueueCounter) {
            processingQueueCounter.notifyAll();
        }
        return readyForReview.removeFirst();
    }

    public abstract void save() throws Exception;

    public void acceptAddress(final OrderAddress address) {
        toSave.add(address);
    }

    /**
     * Lists each failed order number on its own line, then deletes the final newline. The success
     * count is the size of toSave, so call this after save has moved failed writes out of it.
     */
    public String getReport() {
        StringBuilder error = new StringBuilder();
        if (!failed.isEmpty()) {
            error.append(MessageFormat.format("Failed to validate {0} addresses. See log files for more details. Order Numbers:\n",
                    failed.size()));
            for (OrderAddress address : failed) {
                error.append(address.getOrderNumber())
                        .append("\n");
            }
            error.deleteCharAt(error.length() - 1);
        }
        return MessageFormat.format("Successfully validated {0} addresses. \n{1}", toSave.size(), error.toString());
    }

    public void rejectAddress(final OrderAddress address) {
        rejected.add(address);
    }

    public List<OrderAddress> getRejected() {
        return rejected;
    }

    /**
     * Plain int with no locking of its own. Every use in this class is inside a synchronized block
     * on the counter itself.
     */
    private static class Counter {
        int count;

        public void decrement() {
            count--;
        }

        public void increment() {
            count++;
        }

        public void set(final int val) {
            count = val;
        }

        public int get() {
            return count;
        }
    }

    /**
     * Size of the most recently loaded batch.
     */
    public int getTotal() {
        return total;
    }
}
