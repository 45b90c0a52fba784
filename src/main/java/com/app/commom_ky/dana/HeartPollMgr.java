package com.app.commom_ky.dana;

/**
 * Sends the heartbeat event every 6 seconds (the stay time the event reports) while the process
 * lives.
 */
public class HeartPollMgr extends Thread {
    private static final long INTERVAL_MS = 6000;

    public HeartPollMgr() {
        setDaemon(true);
        setName("ky-heartbeat");
    }

    @Override
    public void run() {
        while (!isInterrupted()) {
            try {
                Thread.sleep(INTERVAL_MS);
                SDKDanaClient.sendHeartBeat();
            } catch (InterruptedException e) {
                return;
            } catch (Throwable t) {
                // A failed beat is dropped; the next one tries again.
            }
        }
    }
}
