package sk.minotra.snakesio;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric, as the host of a J2ME app: the javax.microedition stand-in draws on Android, so
 * the sandbox loads it with the app instead of handing javax.* to the JVM's class loader.
 */
public class MidletTestRunner extends RobolectricTestRunner {
	public MidletTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		// Starts from the default configuration and only widens which classes the sandbox
		// acquires.
		return new MidletConfiguration(new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method)));
	}

	static class MidletConfiguration extends InstrumentationConfiguration {
		MidletConfiguration(Builder b) {
			// Passes every builder list on unchanged.
			super(b.classNameTranslations, b.interceptedMethods, b.instrumentedPackages, b.instrumentedClasses,
					b.classesToNotAcquire, b.packagesToNotAcquire, b.classesToNotInstrument, b.packagesToNotInstrument,
					b.classesToNotInstrumentRegex);
		}

		@Override
		public boolean shouldAcquire(String name) {
			// Only lcdui and midlet are acquired with the app; every other javax.* package still
			// comes from the JVM.
			return name.startsWith("javax.microedition.lcdui.") || name.startsWith("javax.microedition.midlet.")
					|| super.shouldAcquire(name);
		}
	}
}
