/*
 * Mutable record for one test result: name, result and logo, all set together by setData.
 */
package in.seldafen.ismartinstitute.BAL;

public class TestResultBAL {
    public String name;
    public String result;
    public int logo;

    public void setData(String name, String result,int img) {
        this.name=name;
        this.result=result;
        this.logo=img;
    }
}
