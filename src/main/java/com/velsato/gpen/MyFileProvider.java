/*
 * Gives FileProvider an app-specific subclass with no added behaviour.
 */
package com.velsato.gpen;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {
    public MyFileProvider()
    {
    }
}
