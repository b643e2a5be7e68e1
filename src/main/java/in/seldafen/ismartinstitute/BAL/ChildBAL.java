/*
 * Mutable record for one child entry; setData takes all nine values in field order and overwrites
 * every field.
 */
package in.seldafen.ismartinstitute.BAL;

public class ChildBAL {
    public String childid;
    public String childname ;
    public String schoolname;
    public String schoolmobile;
    public String schoolid;
    public String ayid;
    public String boardid;
    public String standardid;
    public int logo;

    /**
     * All id-like values are kept as Strings, so no parsing or range check happens here; only img
     * is an int.
     */
    public void setData(String childid, String childname, String schoolname,String schoolmobile,String schoolid, String ayid, String boardid,String standardid, int img) {
        this.childid=childid;
        this.childname=childname;
        this.schoolname=schoolname;
        this.schoolmobile=schoolmobile;
        this.schoolid = schoolid;
        this.ayid=ayid;
        this.boardid=boardid;
        this.standardid=standardid;
        this.logo=img;
    }
}
