// One entry of the marquee (ADTextView): front text, back text and the notice id.
package marquee;

public class MarqueeItem {

    public String front;
    public String back;
    /**
     * ADTextView shows only front and back. Its click gives the list position, from which the
     * caller can look up this id.
     */
    public int id;

    public MarqueeItem(String front, String back, int id) {
        this.front = front;
        this.back = back;
        this.id = id;
    }
}
