/*
 * Implements a zero-argument factory whose product depends on kind. Kind 0 and any value other
 * than 1 or 2 yield Boolean.TRUE. Kind 1 builds a new c_2 from empty configuration collections,
 * and kind 2 creates a new ModbusTcpClient. Every call to kind 1 or kind 2 builds a new object.
 */
package app.di;

import collections.EmptyList;

import config.BuildConfig;

import com.example.sa2200.communication.ModbusTcpClient;
import com.google.gson.c_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;

import functions.ZeroArgLambda;

public final class DependencyFactory implements ZeroArgLambda {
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
                EmptyList emptyList = EmptyList.INSTANCE;
                HashMap serializedNameMap = new HashMap();
                ArrayList builderFactories = new ArrayList();
                ArrayList builderHierarchyFactories = new ArrayList();
                LinkedList callbacks = new LinkedList();
                // The capacity leaves room for three entries beyond the two lists. Both lists are
                // reversed before being joined, but they are empty here, so factories2 stays
                // empty.
                ArrayList factories2 = new ArrayList(builderFactories.size() + builderHierarchyFactories.size() + 3);
                factories2.addAll(builderFactories);
                Collections.reverse(factories2);
                ArrayList allFactories = new ArrayList(builderHierarchyFactories);
                Collections.reverse(allFactories);
                factories2.addAll(allFactories);
                boolean debugSerializeNulls = BuildConfig.DEBUG;
                return new c_2(emptyList, new HashMap(serializedNameMap), new ArrayList(builderFactories), new ArrayList(builderHierarchyFactories), factories2, new ArrayList(callbacks));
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
