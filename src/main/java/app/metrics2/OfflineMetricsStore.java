/*
 * Holds pending MetricRecords in a concurrent in-memory queue that MetricsReporter drains in
 * batches of at most 15000. persist writes the queue to the private file "offline_metrics", one
 * record's toString per line, without emptying it; loadOfflineMetrics parses those lines back into
 * the queue and then deletes the file. Loaded records are appended after any already queued.
 */
package app.metrics2;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.joda.time.DateTime;

import app.util.Logger;

/**
 * Holds pending metrics and restores those cached in the offline metrics file.
 */
public final class OfflineMetricsStore {
    public final String logTag = OfflineMetricsStore.class.toString();

    /**
     * Shared by persist and loadOfflineMetrics so the written bytes decode to the same text.
     */
    public final static Charset charset = StandardCharsets.UTF_8;

    // Queue for storing pending metrics in memory
    public final ConcurrentLinkedQueue<MetricRecord> pendingMetrics;

    public final Context context;

    public OfflineMetricsStore(final Context context) {
        this.context = context;
        // A ConcurrentLinkedQueue lets MetricsReporter poll while other threads offer.
        pendingMetrics = new ConcurrentLinkedQueue<>();
    }

    public void loadOfflineMetrics() {
        final Context context = this.context;

        // load offline metrics
        String timestamp, operation, unit, value;
        // A missing file throws FileNotFoundException, an IOException, which is logged; the
        // deletion step below still runs.
        try (FileInputStream fis = context.openFileInput("offline_metrics")) {
            InputStreamReader isr = new InputStreamReader(fis, charset);
            BufferedReader bufferedReader = new BufferedReader(isr);
            for (String line = bufferedReader.readLine(); line != null; line = bufferedReader.readLine()) {
                try {
                    // Parsing relies on markers and spacing: for a line "Time: T, Operation: op,
                    // Unit: u, Value: 7", the timestamp is the text between the first space and
                    // the first comma (T), operation and unit run from the space after their
                    // marker to the next ", " (op, u), and the value is the rest of the line after
                    // the space following "Value:" ("7"). T must be a form DateTime.parse accepts.
                    timestamp = line.substring(line.indexOf(" ") + 1, line.indexOf(","));
                    operation = line.substring(line.indexOf(" ", line.indexOf("Operation: ")) + 1,
                            line.indexOf(", ", line.indexOf("Operation: ")));
                    unit = line.substring(line.indexOf(" ", line.indexOf("Unit: ")) + 1,
                            line.indexOf(", ", line.indexOf("Unit: ")));
                    value = line.substring(line.indexOf(" ", line.indexOf("Value: ")) + 1);
                    MetricRecord currentMetricRecord = new MetricRecord(operation, unit, Long.parseLong(value), DateTime.parse(timestamp));
                    pendingMetrics.offer(currentMetricRecord);
                } catch (Exception e) {
                    Logger.error(logTag, "Error: " + e);
                }
            }

            // Close files
            bufferedReader.close();
            isr.close();
        } catch (IOException e) {
            Logger.error(logTag, "Error: " + e);
        }

        // after metrics are loaded, delete the file
        try {
            // Runs whether reading succeeded or not; the rename below is reached only if delete
            // throws.
            new File(context.getFilesDir(), "offline_metrics").delete();
        } catch (Exception e) {
            Logger.error(logTag, "Error: " + e);
            // if deleting fails, rename the file instead
            try {
                new File(context.getFilesDir(), "offline_metrics")
                        .renameTo(new File(context.getFilesDir(), "old_offline_metrics"));
            } catch (Exception ex) {
                Logger.error(logTag, "Error: " + ex);
            }
        }
    }

    /**
     * Writes every pending metric to the "offline_metrics" file, one per line, replacing its
     * content. The queue keeps them.
     */
    public void persist() {
        // MODE_PRIVATE replaces the file's previous content; iterating the concurrent queue is
        // weakly consistent, so records offered during the write may or may not be included.
        try (FileOutputStream stream = context.openFileOutput("offline_metrics", Context.MODE_PRIVATE)) {
            for (MetricRecord record : pendingMetrics) {
                stream.write((record.toString() + "\n").getBytes(charset));
            }
        } catch (IOException e) {
            Logger.error(logTag, "Error: " + e);
        }
    }
}
