package media.session.callback;

/**
 * Volume of a media session, as sent with event 4: the five values of a ParcelableVolumeInfo, in
 * the same order.
 */
public class VolumeInfo {

    public final int volumeType;

    public final int audioStream;

    public final int controlType;

    public final int maxVolume;

    public final int currentVolume;

    /**
     * Values are stored in field order as given, with no range check between currentVolume and
     * maxVolume.
     */
    public VolumeInfo(int volumeType, int audioStream, int controlType, int maxVolume, int currentVolume) {
        this.volumeType = volumeType;
        this.audioStream = audioStream;
        this.controlType = controlType;
        this.maxVolume = maxVolume;
        this.currentVolume = currentVolume;
    }
}
