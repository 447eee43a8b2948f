package a201707.appli.a8bit.jp.checkcarender.Fragment.Preference;

public final class PreferenceFragment$$ExternalSyntheticBackport0 {
}
