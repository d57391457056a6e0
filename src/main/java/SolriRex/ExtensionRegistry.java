package SolriRex;

import java.util.ArrayList;
import java.util.List;

/**
 * The provider extensions, in the order DriverConfig adds them.
 */
public class ExtensionRegistry
{
	/**
	 * Entries keep the order they are added in; adding the same one twice lists it twice.
	 */
	public static final List<Object> extensions = new ArrayList<>();
}

/** Provider extension 1, added by DriverConfig. */ class ProviderExtension01 {}
/** Provider extension 2, added by DriverConfig. */ class ProviderExtension02 {}
/** Provider extension 3, added by DriverConfig. */ class ProviderExtension03 {}
/** Provider extension 4, added by DriverConfig. */ class ProviderExtension04 {}
/** Provider extension 5, added by DriverConfig. */ class ProviderExtension05 {}
/** Provider extension 6, added by DriverConfig. */ class ProviderExtension06 {}
/** Provider extension 7, added by DriverConfig. */ class ProviderExtension07 {}
/** Provider extension 8, added by DriverConfig. */ class ProviderExtension08 {}
/** Provider extension 9, added by DriverConfig. */ class ProviderExtension09 {}
/** Provider extension 10, added by DriverConfig. */ class ProviderExtension10 {}
/** Provider extension 11, added by DriverConfig. */ class ProviderExtension11 {}
/** Provider extension 12, added by DriverConfig. */ class ProviderExtension12 {}
/** Provider extension 13, added by DriverConfig. */ class ProviderExtension13 {}
/** Provider extension 14, added by DriverConfig. */ class ProviderExtension14 {}
/** Provider extension 15, added by DriverConfig. */ class ProviderExtension15 {}
/** Provider extension 16, added by DriverConfig. */ class ProviderExtension16 {}
/** Provider extension 17, added by DriverConfig. */ class ProviderExtension17 {}
/** Provider extension 18, added by DriverConfig. */ class ProviderExtension18 {}
/** Provider extension 19, added by DriverConfig. */ class ProviderExtension19 {}
/** Provider extension 20, added by DriverConfig. */ class ProviderExtension20 {}
/** Provider extension 21, added by DriverConfig. */ class ProviderExtension21 {}
/** Provider extension 22, added by DriverConfig. */ class ProviderExtension22 {}
/** Provider extension 23, added by DriverConfig. */ class ProviderExtension23 {}
/** Provider extension 24, added by DriverConfig. */ class ProviderExtension24 {}
/** Provider extension 25, added by DriverConfig. */ class ProviderExtension25 {}
/** Provider extension 26, added by DriverConfig. */ class ProviderExtension26 {}
/** Provider extension 27, added by DriverConfig. */ class ProviderExtension27 {}
/** Provider extension 28, added by DriverConfig. */ class ProviderExtension28 {}
/** Provider extension 29, added by DriverConfig. */ class ProviderExtension29 {}
/** Provider extension 30, added by DriverConfig. */ class ProviderExtension30 {}
/** Provider extension 31, added by DriverConfig. */ class ProviderExtension31 {}
/** Provider extension 32, added by DriverConfig. */ class ProviderExtension32 {}
/** Provider extension 33, added by DriverConfig. */ class ProviderExtension33 {}
/** Provider extension 34, added by DriverConfig. */ class ProviderExtension34 {}
/** Provider extension 35, added by DriverConfig. */ class ProviderExtension35 {}
