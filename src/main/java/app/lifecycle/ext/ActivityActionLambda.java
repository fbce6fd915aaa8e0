/*
 * Implements a zero-argument callback whose behavior depends on kind and acts on one stored
 * target, cast to the type each case expects. Most cases pass a repository to an activity's static
 * factory and return the resulting view model, so that object is built only when invoke runs. A
 * few cases act on the target instead: they report a full draw, return the target itself, open
 * shared preferences, or build a phase list. A target of the wrong type for its kind fails with
 * ClassCastException only when invoke is called.
 */
package app.lifecycle.ext;

import app.prirotec.data.PriroTecRepositoryImpl;
import app.lanvatec.data.LanvaTecRepositoryImpl;
import app.scope.data.ScopeRepositoryImpl;
import app.unbalance.repo.UnbalanceRepositoryImpl;
import quavazo.QuavaZoRepositoryImpl;
import app.eventlist.data.EventListRepositoryImpl;
import app.harmonic.ModbusHarmonicRepository;
import zalbelia.data.ModbusZalbeLiaRepository;
import garvonor.data.ModbusGarvoNorRepository;
import dravovio.TransientRepositoryImpl;

import surge.ModbusDataSource;
import voltage.VoltageRepository;
import recorder.RecorderRepositoryImpl;

import utils.FileUtilsKt;

import functions.ZeroArgLambda;

import androidx.fragment.app.u_2;

import com.example.sa2200.base.App;
import com.example.sa2200.cache.PersistentDataCache;
import com.example.sa2200.eventlist.view.EventListActivity;
import com.example.sa2200.flicker.view.FlickerActivity;
import com.example.sa2200.harmonicwave.view.HarmonicWaveActivity;
import com.example.sa2200.zalbelia.view.ZalbeLiaActivity;
import com.example.sa2200.garvonor.view.GarvoNorActivity;
import com.example.sa2200.recorder.view.RecorderActivity;
import com.example.sa2200.prirotec.view.PriroTecActivity;
import com.example.sa2200.lanvatec.view.LanvaTecActivity;
import com.example.sa2200.scope.view.ScopeActivity;
import com.example.sa2200.surge.view.SurgeActivity;
import com.example.sa2200.transientchange.view.TransientChangeActivity;
import com.example.sa2200.unbalance.view.NotbalanceActivity;
import com.example.sa2200.alranix.view.AlraNixActivity;
import com.example.sa2200.quavazo.view.QuavaZoActivity;

public final class ActivityActionLambda implements ZeroArgLambda {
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
                return PriroTecActivity.createViewModel((PriroTecRepositoryImpl) target);
            }
            case 1: {
                return LanvaTecActivity.createViewModel((LanvaTecRepositoryImpl) target);
            }
            case 2: {
                return ScopeActivity.createViewModel((ScopeRepositoryImpl) target);
            }
            case 3: {
                return SurgeActivity.createViewModel((ModbusDataSource) target);
            }
            case 4: {
                return TransientChangeActivity.createViewModel((TransientRepositoryImpl) target);
            }
            case 5: {
                return NotbalanceActivity.createUnbalanceViewModel((UnbalanceRepositoryImpl) target);
            }
            case 6: {
                return AlraNixActivity.createViewModel((VoltageRepository) target);
            }
            case 7: {
                return QuavaZoActivity.createViewModel((QuavaZoRepositoryImpl) target);
            }
            case 8: {
                ((u_2) target).reportFullyDrawn();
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
                // Opens the preferences file named by the cache in mode 0, which is
                // Context.MODE_PRIVATE, through the application context rather than any activity.
                return FileUtilsKt.appContext().getSharedPreferences(cache.prefsName, 0);
            }
            case 11: {
                return EventListActivity.createViewModel((EventListRepositoryImpl) target);
            }
            case 12: {
                return FlickerActivity.createViewModel((flicker.ModbusDataSource) target);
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
                return ZalbeLiaActivity.createViewModel((ModbusZalbeLiaRepository) target);
            }
            case 16: {
                return GarvoNorActivity.createViewModel((ModbusGarvoNorRepository) target);
            }
            default: {
                return RecorderActivity.createRecorderViewModel((RecorderRepositoryImpl) target);
            }
        }
    }
}
