package in.seldafen.ismartinstitute;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "in.seldafen.ismartinstitute.potentialclass";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "potentialclass";
    public static final int VERSION_CODE = 15;
    public static final String VERSION_NAME = "2.5";
    public static final String InstituteID = "1022";
    public static final String RESOURCE_URL = "http://campus-portal.example/Uploads/";
    public static final String SERVER_URL = "https://api.campus-portal.example/V10/APIV10.asmx/";
}
