/*
 * Stand-in for the game engine's side of MainActivityBase.sendCallback: the real engine receives
 * (code, data) as a message to the game. Here each callback is printed and kept in order.
 */
package com.velsato.stub;

import java.util.ArrayList;
import java.util.List;

public class GameEngine {
    private static final List<String> received = new ArrayList<>();

    public static synchronized void receive(int code, String data) {
        System.out.println("callback " + code + " " + data);
        received.add(code + " " + data);
    }

    /** The callbacks received so far, each "code data". */
    public static synchronized List<String> received() {
        return new ArrayList<>(received);
    }
}
