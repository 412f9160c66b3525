/*
 * Unit tests of the GameUtil collision, reflection, bounds, drawing and stream helpers, plus Tween
 * and item-line parsing, all in the Constants.SHIFT fixed-point format. Bodies are built in whole
 * pixels and converted with ONE. Only the drawing test boots the emulated game, because it draws
 * into an lcdui Image.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class GameUtilTest {

    /**
     * One whole pixel in the fixed-point format that Vector2.scale and divide shift by.
     */
    private static final int ONE = 1 << Constants.SHIFT;

    private static Vector2 at(int x, int y) {
        return new Vector2(x * ONE, y * ONE);
    }

    /** A 20 px square brick with corners (0,0) and (20,20). */
    private static Polygon brick() {
        return new Polygon(new Vector2[] {at(0, 0), at(20, 0), at(20, 20), at(0, 20)});
    }

    /**
     * A body of radius 3 px at a whole-pixel position and velocity; mass is left as the
     * constructor sets it.
     */
    private static MovingBody ball(int x, int y, int vx, int vy) {
        MovingBody ball = new MovingBody();
        ball.position.copyFrom(at(x, y));
        ball.velocity.copyFrom(at(vx, vy));
        ball.radius = 3 * ONE;
        return ball;
    }

    @Test
    public void aBallIsPushedOutOfAnEdgeOrCornerOrFromInsideAndReflected() {
        // The centre is 2 px below the bottom edge (y=20), inside the 3 px radius. It is expected
        // to end at 20 + 3 = 23, with y velocity flipped from −2 to +2 and x left at 0.
        MovingBody edge = ball(10, 22, 0, -2);
        assertTrue(GameUtil.resolveShapeCollisionDefault(edge, brick()));
        assertEquals(23 * ONE, edge.position.y);
        assertEquals(at(0, 2).y, edge.velocity.y);
        assertEquals(0, edge.velocity.x);

        // The centre (22,22) is about 2.83 px from corner (20,20), under the radius. It must end
        // at least 3 px away, moving away on both axes.
        MovingBody corner = ball(22, 22, -1, -1);
        assertTrue(GameUtil.resolveShapeCollisionDefault(corner, brick()));
        assertTrue(MathUtil.distance(corner.position, at(20, 20)) >= 3 * ONE);
        assertTrue(corner.velocity.x > 0 && corner.velocity.y > 0);

        // The centre (10,15) is inside the square. The bottom edge is nearest (5 px, against 10 to
        // the sides and 15 to the top), and the body is expected to leave through it.
        MovingBody inside = ball(10, 15, 0, 2);
        assertTrue(GameUtil.resolveShapeCollisionDefault(inside, brick()));
        assertFalse(Polygon.contains(inside.position, brick()));
        assertTrue(inside.position.y > 20 * ONE);

        MovingBody skipped = ball(10, 22, 0, -2);
        // The same overlap as the edge case, passed with the mask 14 (bits 1, 2 and 3), is
        // expected to report no collision.
        assertFalse(GameUtil.resolveShapeCollision(skipped, brick(), 1 << 2 | 1 << 1 | 1 << 3));
    }

    @Test
    public void pointsAndWallsBounceAsDocumented() {
        // The centre is 5 px from the point, and radius 3 plus distance 3 gives 6. The disc is
        // expected at x=6 with its −1 velocity turned to +1.
        MovingBody disc = ball(5, 0, -1, 0);
        assertTrue(GameUtil.resolvePointCollision(disc, at(0, 0), 3 * ONE));
        assertEquals(6 * ONE, disc.position.x);
        assertEquals(ONE, disc.velocity.x);

        MovingBody mirror = ball(0, 0, -3, 2);
        // Mirroring (−3, 2) across a vertical line flips only x, giving (3, 2).
        assertTrue(GameUtil.reflectVelocity(mirror, at(1, 0), at(1, 0)));
        assertEquals(at(3, 2).x, mirror.velocity.x);
        assertEquals(at(3, 2).y, mirror.velocity.y);

        MovingBody cornered = ball(1, 1, -1, -1);
        // Each call is expected to flip one axis: x first, y on the second call. The third call
        // returns false because both components already point inward.
        assertTrue(GameUtil.bounceInBounds(cornered, 0, 100 * ONE, 0, 100 * ONE));
        assertEquals(ONE, cornered.velocity.x);
        assertEquals(-ONE, cornered.velocity.y);
        assertTrue(GameUtil.bounceInBounds(cornered, 0, 100 * ONE, 0, 100 * ONE));
        assertEquals(ONE, cornered.velocity.y);
        assertFalse(GameUtil.bounceInBounds(cornered, 0, 100 * ONE, 0, 100 * ONE));
    }

    @Test
    public void collisionsShareMomentumByMass() {
        MovingBody light = ball(0, 0, 4, 0);
        MovingBody heavy = ball(5, 0, 0, 0);
        heavy.mass = 3 * ONE;
        // The expected −2 and +2 fit an elastic exchange between masses 1 and 3: (1−3)/4·4 = −2
        // and 2·1/4·4 = 2.
        assertTrue(GameUtil.resolveBodyCollision(light, heavy));
        assertEquals(-2 * ONE, light.velocity.x);
        assertEquals(2 * ONE, heavy.velocity.x);

        // For particles, velocity is measured as position minus previousPosition. The second
        // starts at rest; the first's previous position is left as constructed.
        Particle first = new Particle();
        Particle second = new Particle();
        first.position.copyFrom(at(4, 0));
        second.position.copyFrom(at(5, 0));
        second.previousPosition.copyFrom(second.position);
        second.mass = 3 * ONE;
        first.radius = second.radius = 3 * ONE;
        assertTrue(GameUtil.resolveCircleCollision(first, second, ONE));
        assertEquals(-2 * ONE, first.position.x - first.previousPosition.x);
        assertEquals(2 * ONE, second.position.x - second.previousPosition.x);
        // The previous positions must end about 8 px apart; the −2 allows two fixed-point units of
        // rounding.
        assertTrue(MathUtil.distance(first.previousPosition, second.previousPosition) >= 8 * ONE - 2);
    }

    @Test
    public void shapesMapTheWorldOntoTheScreenInBothOrientations() throws Exception {
        GameHarness.boot();
        Polygon square = new Polygon(new Vector2[] {at(10, 30), at(20, 30), at(20, 40), at(10, 40)});
        assertEquals(0xFF0000, filled(square, false, 35, 205));
        assertEquals(0xFF0000, filled(square, true, 141, 15));
    }

    /**
     * A fresh mutable image starts white. The mask drops the alpha byte, so a result of 0xFF0000
     * means the shape covers that pixel.
     */
    private static int filled(Polygon shape, boolean rotated, int x, int y) {
        Image image = Image.createImage(176, 220);
        Graphics g = image.getGraphics();
        g.setColor(0xFF0000);
        GameUtil.fillShape(g, shape, rotated);
        int[] pixel = new int[1];
        image.getRGB(pixel, 0, 1, x, y, 1, 1);
        return pixel[0] & 0xFFFFFF;
    }

    @Test
    public void streamsReadBackWhatWasWritten() throws Exception {
        // A one-field line, "5". After the round trip the copy is expected to show price 5 and
        // quantity 3.
        ItemType type = (ItemType) GameUtil.parseItem((short) 7, "a", "b", "5", false);
        Item item = new Item(type);
        item.assignId();
        item.notifyOwner();
        item.level = 9;
        Vector items = new Vector();
        items.addElement(item);

        // All four values share one stream, so the reads below must run in the same order as these
        // writes.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        GameUtil.writeList(out, items);
        GameUtil.writeByteArray(out, new byte[] {1, 2, 3});
        GameUtil.writeVector(out, at(4, -5));
        // One advance before saving puts non-initial values into the saved velocity and position.
        Tween tween = new Tween(ONE, 2 * ONE, ONE);
        tween.advance(ONE);
        tween.save(out);

        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        // readList is given a vector that already holds the fresh copy, and the asserts below read
        // the copy's fields.
        Item copy = new Item(type);
        items.setElementAt(copy, 0);
        GameUtil.readList(in, items);
        byte[] array = new byte[3];
        GameUtil.readByteArray(in, array);
        Vector2 vector = new Vector2();
        GameUtil.readVector(in, vector);
        Tween tweenCopy = new Tween();
        tweenCopy.load(in);

        assertEquals(item.id, copy.id);
        assertEquals(7, copy.kind);
        assertEquals(5, copy.price);
        assertEquals(3, copy.quantity);
        assertEquals(9, copy.level);
        assertArrayEquals(new byte[] {1, 2, 3}, array);
        assertEquals(-5 * ONE, vector.y);
        assertEquals(tween.velocity.y, tweenCopy.velocity.y);
        assertEquals(tween.position.x, tweenCopy.position.x);
        assertEquals(tween.mass, tweenCopy.mass);
    }

    @Test
    public void itemLinesGiveOneToThreeFields() {
        // Two fields give price and quantity, and leave the item inactive. A third field of 1 or 0
        // sets it active or inactive.
        Item two = new Item((ItemType) GameUtil.parseItem((short) 1, "a", "b", "5 2", false));
        two.notifyOwner();
        assertEquals(5, two.price);
        assertEquals(2, two.quantity);
        assertFalse(two.isActive());
        assertTrue(new Item((ItemType) GameUtil.parseItem((short) 1, "a", "b", "5 2 1", false)).isActive());
        assertFalse(new Item((ItemType) GameUtil.parseItem((short) 1, "a", "b", "5 2 0", false)).isActive());
    }

    @Test
    public void aTweenFallsUnderGravityAndTakesAnImpulseOnce() {
        Tween tween = new Tween();
        tween.impulse.set(3 * ONE, 0);
        // After one step the velocity is the impulse plus one gravity step.
        tween.advance(ONE);
        assertEquals(3 * ONE, tween.velocity.x);
        assertEquals(Constants.gravity.y, tween.velocity.y);
        // After the second step, x velocity is still 3, so the impulse counts only once. y
        // velocity has gained a second gravity step.
        tween.advance(ONE);
        assertEquals(3 * ONE, tween.position.x);
        assertEquals(3 * ONE, tween.velocity.x);
        assertEquals(2 * Constants.gravity.y, tween.velocity.y);
    }

    @Test
    public void countBitsCountsBothHalves() {
        // −1L has all 64 bits set. 1L<<40 | 1 has one bit in each 32-bit half, so both halves must
        // be counted.
        assertEquals(64, GameUtil.countBits(-1L));
        assertEquals(2, GameUtil.countBits(1L << 40 | 1L));
    }
}
