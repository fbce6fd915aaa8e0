/*
 * Implements a zero-argument callback whose behavior depends on kind and acts on one stored
 * target, cast to the type each case expects. Most cases pass a repository to a screen's view
 * model constructor and return it, so that view model is built only when invoke runs. A
 * few cases act on the target instead: they report a full draw, return the target itself, open
 * shared preferences, or build a phase list. A target of the wrong type for its kind fails with
 * ClassCastException only when invoke is called.
 */
package app.lifecycle.ext;

import app.prirotec.data.PriroTecRepositoryImpl;
import app.lanvatec.data.LanvaTecRepositoryImpl;
import app.scope.data.ScopeRepositoryImpl;
import app.unbalance.repo.UnbalanceRepositoryImpl;
import app.quavazo.data.QuavaZoRepositoryImpl;
import app.eventlist.data.EventListRepositoryImpl;
import app.harmonic.ModbusHarmonicRepository;
import zalbelia.data.ModbusZalbeLiaRepository;
import garvonor.data.ModbusGarvoNorRepository;
import dravovio.TransientRepositoryImpl;

import com.example.sa2200.surge.data.ModbusDataSource;
import com.example.sa2200.voltagecurrentfreq.data.VoltageRepository;
import recorder.RecorderRepositoryImpl;

import kotlin.jvm.functions.Function0;

import android.content.Context;

import androidx.activity.ComponentActivity;

import com.example.sa2200.base.App;
import com.example.sa2200.cache.PersistentDataCache;
import com.example.sa2200.eventlist.viewmodel.EventListViewModel;
import com.example.sa2200.flicker.viewmodel.FlickerViewModel;
import com.example.sa2200.harmonicwave.view.HarmonicWaveActivity;
import com.example.sa2200.zalbelia.viewmodel.ZalbeLiaViewModel;
import com.example.sa2200.garvonor.viewmodel.GarvoNorViewModel;
import com.example.sa2200.recorder.viewmodel.RecorderViewModel;
import com.example.sa2200.prirotec.viewmodel.PriroTecViewModel;
import com.example.sa2200.lanvatec.viewmodel.LanvaTecViewModel;
import com.example.sa2200.scope.viewmodel.ScopeViewModel;
import com.example.sa2200.surge.viewmodel.SurgeViewModel;
import com.example.sa2200.transientchange.viewmodel.TransientViewModel;
import com.example.sa2200.unbalance.viewmodel.UnbalanceViewModel;
import com.example.sa2200.alranix.viewmodel.AlraNixViewModel;
import com.example.sa2200.quavazo.viewmodel.QuavaZoViewModel;

public final class ActivityActionLambda implements Function0<Object> {
    // Selects the action performed on target
    public final int kind;
    public final Object target;

    public ActivityActionLambda(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 16 each have their own case. Every other value, negative ones included, falls
        // through to the recorder view-model factory, so an unknown kind paired with a
        // non-recorder target throws ClassCastException.
        switch (kind) {
            case 0: {
                return new PriroTecViewModel((PriroTecRepositoryImpl) target);
            }
            case 1: {
                return new LanvaTecViewModel((LanvaTecRepositoryImpl) target);
            }
            case 2: {
                return new ScopeViewModel((ScopeRepositoryImpl) target);
            }
            case 3: {
                return new SurgeViewModel((ModbusDataSource) target);
            }
            case 4: {
                return new TransientViewModel((TransientRepositoryImpl) target);
            }
            case 5: {
                return new UnbalanceViewModel((UnbalanceRepositoryImpl) target);
            }
            case 6: {
                return new AlraNixViewModel((VoltageRepository) target);
            }
            case 7: {
                return new QuavaZoViewModel((QuavaZoRepositoryImpl) target);
            }
            case 8: {
                ((ComponentActivity) target).reportFullyDrawn();
                // Returns null because this case only performs a side effect, so callers of kind 8
                // get no value.
                return null;
            }
            case 9: {
                // Identity case: the stored target is returned unchanged, so an already built
                // object can stand where a lazily produced value is expected.
                return target;
            }
            case 10: {
                PersistentDataCache cache = (PersistentDataCache) target;
                App app = App.instance;
                // Opens the preferences file named by the cache in private mode, through the
                // application context rather than any activity.
                return app.getApplicationContext().getSharedPreferences(cache.getPrefsName(), Context.MODE_PRIVATE);
            }
            case 11: {
                return new EventListViewModel((EventListRepositoryImpl) target);
            }
            case 12: {
                return new FlickerViewModel((com.example.sa2200.flicker.data.ModbusDataSource) target);
            }
            case 13: {
                return HarmonicWaveActivity.createViewModel((ModbusHarmonicRepository) target);
            }
            case 14: {
                // Unlike the other cases, the target here is the activity itself, and the result
                // is its phase list rather than a view model.
                return HarmonicWaveActivity.buildPhaseList((HarmonicWaveActivity) target);
            }
            case 15: {
                return new ZalbeLiaViewModel((ModbusZalbeLiaRepository) target);
            }
            case 16: {
                return new GarvoNorViewModel((ModbusGarvoNorRepository) target);
            }
            default: {
                return new RecorderViewModel((RecorderRepositoryImpl) target);
            }
        }
    }
}
