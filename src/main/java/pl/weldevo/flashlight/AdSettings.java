package pl.weldevo.flashlight;

import pl.weldevo.netigenapi.BaseAdConfig;

/**
 * Settings for the ads. See {@link AdUnitIds} for the app id and ad unit ids.
 */
public interface AdSettings extends BaseAdConfig {
}
