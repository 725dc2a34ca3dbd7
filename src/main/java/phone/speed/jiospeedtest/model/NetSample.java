/*
 * Holds a named pair of download and upload amounts whose total is their sum.
 */
package phone.speed.jiospeedtest.model;

public class NetSample {

    private String name;
    private long download;
    private long upload;

    public void setName(String packageName) {
        this.name = packageName;
    }

    public void setDownload(long download) {
        this.download = download;
    }

    public void setUpload(long upload) {
        this.upload = upload;
    }

    public String getName() {
        return this.name;
    }


    public long getDownload() {
        return this.download;
    }

    public long getUpload() {
        return this.upload;
    }

    /**
     * Adds both directions, for example download 300 and upload 200 give 500.
     */
    public long getTotal() {
        return download + upload;
    }

}
