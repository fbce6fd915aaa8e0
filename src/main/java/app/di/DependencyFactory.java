/*
 * Implements a zero-argument factory whose product depends on kind. Kind 0 and any value other
 * than 1 or 2 yield Boolean.TRUE. Kind 1 builds a new Gson with the default configuration,
 * and kind 2 creates a new ModbusTcpClient. Every call to kind 1 or kind 2 builds a new object.
 */
package app.di;

import com.example.sa2200.communication.ModbusTcpClient;
import com.google.gson.GsonBuilder;

import kotlin.jvm.functions.Function0;

public final class DependencyFactory implements Function0<Object> {
    public final int kind;

    public DependencyFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                return Boolean.TRUE;
            }
            case 1: {
                return new GsonBuilder().create();
            }
            case 2: {
                return new ModbusTcpClient();
            }
            default: {
                return Boolean.TRUE;
            }
        }
    }
}
