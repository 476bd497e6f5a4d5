package ru.galnelio.osnova;

/**
 * The site this build serves and the features it shows. Java getters, so Kotlin reads them both
 * as properties and as calls. One instance: AppConfiguration.instance.
 */
public class OsnovaConfiguration
{
    private static final String DOMAIN = "media.example";

    public String getDomain() { return DOMAIN; }
    public String getHost() { return DOMAIN; }
    public String getBaseUrl() { return "https://" + DOMAIN; }
    public String siteUrl() { return getBaseUrl(); }
    public String getWebsiteUrl() { return getBaseUrl(); }
    public String siteName() { return "vc"; }
    /** The site name the booster endpoints take. */
    public String getProject() { return siteName(); }
    /** The app's own blog, where bug reports are posted. */
    public int getSubsiteId() { return 0; }
    public String getAppScheme() { return "osnova"; }
    /** No key: analytics stays off. */
    public String getYandexMetricaKey() { return null; }
    public String getYoutubeApiKey() { return ""; }
    /** No basic-auth on the site: the web view's cookie url carries an empty user and password. */
    public String getAuthUser() { return ""; }
    public String getAuthPassword() { return ""; }
    public String googleServerClientId() { return ""; }
    public String[] facebookPermissions() { return new String[] { "public_profile", "email" }; }
    /** Upload limit in bytes. */
    public long getMaxFileSize() { return 50L * 1024 * 1024; }

    /** Sign-in buttons, big ones first; their order on the auth screen. */
    public String authSocial1() { return ru.galnelio.osnova.modules.auth.Socials.EMAIL.getKey(); }
    public String authSocial2() { return ru.galnelio.osnova.modules.auth.Socials.GOOGLE.getKey(); }
    public String authSocial3() { return ru.galnelio.osnova.modules.auth.Socials.VK.getKey(); }
    public String authSocial4() { return ru.galnelio.osnova.modules.auth.Socials.FACEBOOK.getKey(); }
    public String authSocial5() { return ru.galnelio.osnova.modules.auth.Socials.TWITTER.getKey(); }
    public String authSocial6() { return ru.galnelio.osnova.modules.auth.Socials.APPLE.getKey(); }

    public boolean isSwipeAnimationsEnabled() { return true; }
    /** The refresh logo's animation frames: the flavour's. */
    public java.util.List<Integer> getSwipeAnimations() { return new ru.galnelio.core_configuration.FlavorConfigurationImpl().getLogoAnimationFrames(); }
    public boolean getCompaniesEnabled() { return true; }
    public boolean isPromoEnabled() { return true; }
    public boolean isRatingEnabled() { return true; }
    public boolean isNewsEnabled() { return true; }
    public boolean isNewsSortingEnabled() { return true; }
    public boolean isEventsEnabled() { return true; }
    public boolean isVacanciesEnabled() { return true; }
    public boolean isSubscriptionEnabled() { return true; }
    public boolean isSubscriptionPurchaseHidden() { return false; }
    public boolean isPlusEnabled() { return true; }
    public boolean isPlusLimited() { return false; }
    public boolean isPlusPurchaseDisabled() { return false; }
    public boolean isVotesListEnabled() { return true; }
    public boolean isEntryVotesEnabled() { return true; }
    public boolean isAppGalleryBuild() { return false; }
    public boolean isGoogleAuthHidden() { return false; }
}
