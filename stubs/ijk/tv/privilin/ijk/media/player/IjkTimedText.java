// Stand-in for the renamed ijkplayer (tv.privilin.ijk): a subtitle line.
package tv.privilin.ijk.media.player;

public final class IjkTimedText {
    private final String mText;

    public IjkTimedText(String text) {
        mText = text;
    }

    public String getText() {
        return mText;
    }
}
