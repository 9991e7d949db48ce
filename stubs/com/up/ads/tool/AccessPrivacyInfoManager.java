// Stand-in for the ad SDK's privacy types (an ad service, not rebuilt here).
package com.up.ads.tool;

public class AccessPrivacyInfoManager {

	public enum UPAccessPrivacyInfoStatusEnum { UPAccessPrivacyInfoStatusAccepted }
}
