/*
 * Fixed-point helpers that draw polygons, sprites and animation frames after mapping world x/y
 * into one of two screen layouts. They also push moving circles out of polygons, round obstacles,
 * bounds and each other while reflecting or exchanging their velocity, and read or write values on
 * data streams. World coordinates carry Constants.SHIFT fractional bits and are shifted down to
 * pixels only when drawn. The collision methods share static scratch vectors, so each call
 * overwrites them. The private search variants call themselves with a searching flag that stops
 * the nested call from starting its own search.
 */
package unnamed;

import app.BreakQuestMIDlet;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameUtil
{
    /**
     * Scratch vectors shared by the collision methods; a nested call may overwrite tempVec, so
     * each caller sets it again before reading it.
     */
    private static final Vector2 tempVec = new Vector2();
    private static final Vector2 pushDir = new Vector2();
    private static final Vector2 searchOuter = new Vector2();
    private static final Vector2 searchInner = new Vector2();
    private static final Vector2 escape = new Vector2();
    private static final Vector2 delta = new Vector2();
    private static final Vector2 normal = new Vector2();

    /**
     * Fills the polygon as a fan of triangles sharing vertex 0, which covers it exactly when it is
     * convex; with fewer than three vertices nothing is drawn. World y becomes screen x and world
     * x becomes screen y; rotated mirrors the screen x about 176, otherwise the screen y is
     * mirrored about 220.
     */
    public static final void fillShape(Graphics g, Polygon shape, boolean rotated)
    {
        if(rotated)
        {
            for(int i = 1; i < shape.vertices.length - 1; i++)
                g.fillTriangle(176 - (shape.vertices[0].y >> Constants.SHIFT), shape.vertices[0].x >> Constants.SHIFT, 176 - (shape.vertices[i].y >> Constants.SHIFT), shape.vertices[i].x >> Constants.SHIFT, 176 - (shape.vertices[i + 1].y >> Constants.SHIFT), shape.vertices[i + 1].x >> Constants.SHIFT);

            return;
        }
        for(int j = 1; j < shape.vertices.length - 1; j++)
            g.fillTriangle(shape.vertices[0].y >> Constants.SHIFT, 220 - (shape.vertices[0].x >> Constants.SHIFT), shape.vertices[j].y >> Constants.SHIFT, 220 - (shape.vertices[j].x >> Constants.SHIFT), shape.vertices[j + 1].y >> Constants.SHIFT, 220 - (shape.vertices[j + 1].x >> Constants.SHIFT));

    }

    /**
     * Draws each edge from a vertex to the next and then the closing edge from the last vertex
     * back to vertex 0, with the same coordinate mapping as fillShape.
     */
    public static final void drawShapeOutline(Graphics g, Polygon shape, boolean rotated)
    {
        if(rotated)
        {
            for(int i = 0; i < shape.vertices.length - 1; i++)
                g.drawLine(176 - (shape.vertices[i].y >> Constants.SHIFT), shape.vertices[i].x >> Constants.SHIFT, 176 - (shape.vertices[i + 1].y >> Constants.SHIFT), shape.vertices[i + 1].x >> Constants.SHIFT);

            g.drawLine(176 - (shape.vertices[shape.vertices.length - 1].y >> Constants.SHIFT), shape.vertices[shape.vertices.length - 1].x >> Constants.SHIFT, 176 - (shape.vertices[0].y >> Constants.SHIFT), shape.vertices[0].x >> Constants.SHIFT);
            return;
        }
        for(int j = 0; j < shape.vertices.length - 1; j++)
            g.drawLine(shape.vertices[j].y >> Constants.SHIFT, 220 - (shape.vertices[j].x >> Constants.SHIFT), shape.vertices[j + 1].y >> Constants.SHIFT, 220 - (shape.vertices[j + 1].x >> Constants.SHIFT));

        g.drawLine(shape.vertices[shape.vertices.length - 1].y >> Constants.SHIFT, 220 - (shape.vertices[shape.vertices.length - 1].x >> Constants.SHIFT), shape.vertices[0].y >> Constants.SHIFT, 220 - (shape.vertices[0].x >> Constants.SHIFT));
    }

    /**
     * Treats point as a corner touching the circle. When the centre is within radius of it, the
     * body is moved straight away from the point and its velocity is reflected about axis, which
     * needs to be a unit vector. Returns false and changes nothing when the point is farther than
     * the radius. Body must be a MovingBody, because velocity is read through a cast.
     */
    public static boolean reflectVelocity(Body body, Vector2 point, Vector2 axis)
    {
        int dist;
        if((dist = MathUtil.distance(point, body.position)) <= body.radius)
        {
            // 0 means the body moves against axis, 1 means along it or across it.
            int sameDirection = Vector2.dot(((MovingBody) (body)).velocity, axis) < 0 ? 0 : 1;
            int overlap = body.radius - dist;
            pushDir.set(body.position.x - point.x, body.position.y - point.y);
            pushDir.normalize();
            // Moving by overlap + EPSILON along the unit pushDir leaves the centre slightly more
            // than radius from the point.
            body.position.translate(pushDir.x * (overlap + Constants.EPSILON) >> Constants.SHIFT, pushDir.y * (overlap + Constants.EPSILON) >> Constants.SHIFT);
            if(sameDirection == 0)
            {
                {
                    // Mirror reflection v - 2(v·a)a, where 2 << SHIFT is 2 in fixed point; for
                    // velocity (3, -4) and axis (0, 1), along is 4 and the new velocity is (3, 4).
                    int along = -Vector2.dot(((MovingBody) (body)).velocity, axis);
                    ((MovingBody) (body)).velocity.set(((MovingBody) (body)).velocity.x + ((2 << Constants.SHIFT) * (along * axis.x >> Constants.SHIFT) >> Constants.SHIFT), ((MovingBody) (body)).velocity.y + ((2 << Constants.SHIFT) * (along * axis.y >> Constants.SHIFT) >> Constants.SHIFT));
                    return true;
                }
            } else
            {
                // keep the speed, change only the direction
                int speed = ((MovingBody) (body)).velocity.length();
                // Already moving away, so the along component is doubled rather than flipped; the
                // normalize and scale that follow restore the old length.
                int along = Vector2.dot(((MovingBody) (body)).velocity, axis);
                ((MovingBody) (body)).velocity.set(((MovingBody) (body)).velocity.x + ((2 << Constants.SHIFT) * (along * axis.x >> Constants.SHIFT) >> Constants.SHIFT), ((MovingBody) (body)).velocity.y + ((2 << Constants.SHIFT) * (along * axis.y >> Constants.SHIFT) >> Constants.SHIFT));
                ((MovingBody) (body)).velocity.normalize();
                ((MovingBody) (body)).velocity.scale(speed);
                return true;
            }
        } else
        {
            return false;
        }
    }

    /**
     * Pushes the body out of the polygon and bounces its velocity; a corner is also excluded when
     * either edge meeting at it is masked. Returns true when an edge or corner contact was
     * resolved.
     */
    public static boolean resolveShapeCollision(Body body, Polygon shape, int skipMask)
    {
        return resolveShapeCollisionInternal(body, shape, false, skipMask);
    }

    /**
     * Same as resolveShapeCollision with no edge excluded.
     */
    public static boolean resolveShapeCollisionDefault(Body body, Polygon shape)
    {
        return resolveShapeCollisionInternal(body, shape, false, 0);
    }

    /**
     * Tries three cases in order: the centre within radius of an edge's span, then within radius
     * of a corner, then, only outside a search, the centre inside the polygon, which bisects back
     * to the boundary. searching is true only in the nested calls made from that bisection.
     */
    private static boolean resolveShapeCollisionInternal(Body body, Polygon shape, boolean searching, int skipMask)
    {
        boolean hit = false;
        int bestDistance = 0;
        int bestEdge = -1;
        int hitEdge = -1;
        // edges whose bit is set in skipMask are ignored
        for(int i = 0; i < shape.vertices.length; i++)
        {
            if((skipMask & 1 << i) != 0)
                continue;
            tempVec.set(body.position.x - shape.vertices[i].x, body.position.y - shape.vertices[i].y);
            int along;
            // along in the range 0 to edgeLengths[i] means the centre projects onto the edge
            // itself rather than past either end, so the edge normal is the contact direction.
            if((along = Vector2.dot(tempVec, shape.edgeDirections[i])) >= 0 && along <= shape.edgeLengths[i])
            {
                int across;
                // across at or above TOLERANCE puts the centre on the outer side of edge i; the
                // push then brings it to exactly radius from the edge line.
                if((across = Vector2.dot(tempVec, shape.normals[i])) >= Constants.TOLERANCE)
                {
                    if(across <= body.radius)
                    {
                        int push = body.radius - across;
                        body.position.translate(push * shape.normals[i].x >> Constants.SHIFT, push * shape.normals[i].y >> Constants.SHIFT);
                        hitEdge = i;
                        hit = true;
                        // Only the first touching edge is resolved; hitEdge selects the normal
                        // used for the bounce at the end.
                        break;
                    }
                } else
                if(-across <= body.radius)
                {
                    // Centre on or behind the edge line, so across is near zero or negative;
                    // pushing by radius - across, for radius 4 and across -1 a push of 5, also
                    // ends at radius outside the line.
                    int push = body.radius - across;
                    body.position.translate(push * shape.normals[i].x >> Constants.SHIFT, push * shape.normals[i].y >> Constants.SHIFT);
                    hitEdge = i;
                    hit = true;
                    break;
                }
            }
        }

        if(!hit)
        {
            // test the corners, using the mean of the two adjacent edge normals
            for(int i = 0; i < shape.vertices.length; i++)
            {
                int prev;
                // prev wraps, so corner 0 lies between the last edge and edge 0.
                if((prev = i - 1) < 0)
                    prev = shape.vertices.length - 1;
                if((skipMask & 1 << i) == 0 && (skipMask & 1 << prev) == 0)
                {
                    Vector2 prevNormal = shape.normals[prev];
                    Vector2 curNormal = shape.normals[i];
                    // The normalized sum of the two normals is the bounce axis for a corner;
                    // reflectVelocity itself pushes the body straight away from the vertex.
                    Vector2.sum(prevNormal, curNormal, tempVec);
                    tempVec.normalize();
                    if(hit = reflectVelocity(body, shape.vertices[i], tempVec))
                        break;
                }
            }

            // Reached only when no edge or corner touches yet the centre lies inside the polygon.
            if(!hit && !searching && Polygon.contains(body.position, shape))
            {
                // Picks bestEdge, the edge whose line or starting vertex is nearest the centre:
                // the perpendicular distance counts only when the centre projects onto the edge
                // and beats the best so far, otherwise the distance to vertex i is tried instead.
                for(int i = 0; i < shape.vertices.length; i++)
                {
                    if((skipMask & 1 << i) != 0)
                        continue;
                    tempVec.set(body.position.x - shape.vertices[i].x, body.position.y - shape.vertices[i].y);
                    int edgeDistance = Math.abs(Vector2.dot(tempVec, shape.normals[i]));
                    tempVec.set(body.position.x - shape.vertices[i].x, body.position.y - shape.vertices[i].y);
                    int along;
                    if((along = Vector2.dot(tempVec, shape.edgeDirections[i])) < 0 || along > shape.edgeLengths[i] || bestEdge != -1 && edgeDistance >= bestDistance)
                    {
                        int vertexDistance;
                        if((vertexDistance = MathUtil.distance(body.position, shape.vertices[i])) >= bestDistance && bestEdge != -1)
                            continue;
                        bestDistance = vertexDistance;
                        bestEdge = i;
                        continue;
                    }
                    bestDistance = edgeDistance;
                    bestEdge = i;
                }

                // escape lies shape.extent ahead along the velocity when the body already moves
                // outward through that edge's normal, and behind it, back along its path, when it
                // moves inward.
                int sameDirection = Vector2.dot(((MovingBody) (body)).velocity, shape.normals[bestEdge]) < 0 ? 0 : 1;
                escape.copyFrom(((MovingBody) (body)).velocity);
                escape.normalize();
                escape.scale((sameDirection != 0 ? 1 : -1) * shape.extent);
                escape.add(body.position);
                searchOuter.copyFrom(escape);
                searchInner.copyFrom(body.position);
                // The loop halves the segment once per whole unit of its length and runs at least
                // once; a distance of 12 units gives up to 12 halvings.
                int steps = MathUtil.distance(searchOuter, searchInner) >> Constants.SHIFT;
                // bisect between a point outside the shape and the current position
                do
                {
                    // Each midpoint is tested by a nested call. If it touches an edge or corner
                    // the search stops with the body resolved there; otherwise the endpoint on the
                    // same side of the boundary moves to the midpoint. If no midpoint touches, hit
                    // stays false and the body is left at the last midpoint.
                    body.position.set(searchOuter.x + searchInner.x >> 1, searchOuter.y + searchInner.y >> 1);
                    if(hit = resolveShapeCollisionInternal(body, shape, true, skipMask))
                        break;
                    if(Polygon.contains(body.position, shape))
                        searchInner.copyFrom(body.position);
                    else
                        searchOuter.copyFrom(body.position);
                } while(--steps > 0);
            }
        } else
        {
            int sameDirection;
            // Bounce about the hit edge's normal with the same two cases as reflectVelocity:
            // reflect when moving into the edge, otherwise strengthen the outward component and
            // keep the speed.
            if((sameDirection = Vector2.dot(((MovingBody) (body)).velocity, shape.normals[hitEdge]) < 0 ? 0 : 1) == 0)
            {
                int along = -Vector2.dot(((MovingBody) (body)).velocity, shape.normals[hitEdge]);
                ((MovingBody) (body)).velocity.set(((MovingBody) (body)).velocity.x + ((2 << Constants.SHIFT) * (along * shape.normals[hitEdge].x >> Constants.SHIFT) >> Constants.SHIFT), ((MovingBody) (body)).velocity.y + ((2 << Constants.SHIFT) * (along * shape.normals[hitEdge].y >> Constants.SHIFT) >> Constants.SHIFT));
            } else
            {
                int speed = ((MovingBody) (body)).velocity.length();
                int along = Vector2.dot(((MovingBody) (body)).velocity, shape.normals[hitEdge]);
                ((MovingBody) (body)).velocity.set(((MovingBody) (body)).velocity.x + ((2 << Constants.SHIFT) * (along * shape.normals[hitEdge].x >> Constants.SHIFT) >> Constants.SHIFT), ((MovingBody) (body)).velocity.y + ((2 << Constants.SHIFT) * (along * shape.normals[hitEdge].y >> Constants.SHIFT) >> Constants.SHIFT));
                ((MovingBody) (body)).velocity.normalize();
                ((MovingBody) (body)).velocity.scale(speed);
            }
        }
        return hit;
    }

    /**
     * Resolves the circle against a round obstacle of radius pointRadius centred at point, with
     * the same push-out, bounce and bisection scheme as the polygon version.
     */
    public static boolean resolvePointCollision(Body body, Vector2 point, int pointRadius)
    {
        return resolvePointCollisionInternal(body, point, pointRadius, false);
    }

    private static boolean resolvePointCollisionInternal(Body body, Vector2 point, int pointRadius, boolean searching)
    {
        boolean hit = false;
        // reach is the centre distance at which the two circles just touch.
        int reach = pointRadius + body.radius;
        int dist;
        if((dist = MathUtil.distance(point, body.position)) <= reach)
        {
            int sameDirection = 0;
            Vector2.subtract(body.position, point, tempVec);
            int along;
            // sameDirection is 1 when the velocity points away from the obstacle's centre or
            // across it.
            if((along = Vector2.dot(tempVec, ((MovingBody) (body)).velocity)) >= 0)
                sameDirection = 1;
            // Centre inside the obstacle itself: bisect along the velocity line to find a position
            // in the ring between pointRadius and reach.
            if(dist < pointRadius)
            {
                // Nested search calls only resolve a midpoint that lies in the contact ring and
                // never start a search themselves.
                if(searching)
                    return false;
                Vector2.divideInto(((MovingBody) (body)).velocity, ((MovingBody) (body)).velocity.length(), tempVec);
                // The outer end lies 2 * pointRadius + radius along the unit velocity, forward
                // when moving away and backward otherwise; since the centre starts less than
                // pointRadius from point, that end is farther than reach, so it starts outside.
                tempVec.scale((sameDirection != 0 ? 1 : -1) * ((pointRadius << 1) + body.radius));
                Vector2.sum(body.position, tempVec, searchOuter);
                searchInner.copyFrom(body.position);
                int steps = MathUtil.distance(searchOuter, searchInner) >> Constants.SHIFT;
                // bisect between a point outside the circle and the current position
                do
                {
                    body.position.set(searchOuter.x + searchInner.x >> 1, searchOuter.y + searchInner.y >> 1);
                    if(hit = resolvePointCollisionInternal(body, point, pointRadius, true))
                        break;
                    // Inside the obstacle moves the inner end, anywhere else moves the outer end.
                    if(MathUtil.distance(point, body.position) < pointRadius)
                        searchInner.copyFrom(body.position);
                    else
                        searchOuter.copyFrom(body.position);
                } while(--steps > 0);
            } else
            {
                // Centre in the ring between pointRadius and reach: push straight out to exactly
                // reach; with pointRadius 5, radius 3 and the centre at (7, 0) from point, it
                // moves to (8, 0).
                Vector2.subtract(body.position, point, tempVec);
                tempVec.normalize();
                tempVec.scale(reach - dist);
                body.position.add(tempVec);
                hit = true;
                // The normal is recomputed from the pushed position before bouncing.
                tempVec.set(body.position.x - point.x, body.position.y - point.y);
                tempVec.normalize();
                if(sameDirection != 0)
                {
                    int speed = ((MovingBody) (body)).velocity.length();
                    int alongNormal = Vector2.dot(((MovingBody) (body)).velocity, tempVec);
                    ((MovingBody) (body)).velocity.translate((2 << Constants.SHIFT) * (alongNormal * tempVec.x >> Constants.SHIFT) >> Constants.SHIFT, (2 << Constants.SHIFT) * (alongNormal * tempVec.y >> Constants.SHIFT) >> Constants.SHIFT);
                    ((MovingBody) (body)).velocity.normalize();
                    ((MovingBody) (body)).velocity.scale(speed);
                } else
                {
                    // Mirror reflection; with normal (1, 0) and velocity (-2, 1), alongNormal is 2
                    // and the velocity becomes (2, 1).
                    int alongNormal = -Vector2.dot(((MovingBody) (body)).velocity, tempVec);
                    ((MovingBody) (body)).velocity.translate((2 << Constants.SHIFT) * (alongNormal * tempVec.x >> Constants.SHIFT) >> Constants.SHIFT, (2 << Constants.SHIFT) * (alongNormal * tempVec.y >> Constants.SHIFT) >> Constants.SHIFT);
                }
            }
        }
        return hit;
    }

    /**
     * Checks the left, right, lower and upper limits in that order and handles only the first one
     * crossed per call, so a corner overlap takes two calls. For minX 0, radius 4 and x 3, x
     * becomes 4 + EPSILON and the x velocity changes sign.
     */
    public static boolean bounceInBounds(MovingBody body, int minX, int maxX, int minY, int maxY)
    {
        if(body.position.x - body.radius <= minX)
        {
            body.position.x = minX + body.radius + Constants.EPSILON;
            body.velocity.x = -body.velocity.x;
            return true;
        }
        if(body.position.x + body.radius >= maxX)
        {
            body.position.x = maxX - body.radius - Constants.EPSILON;
            body.velocity.x = -body.velocity.x;
            return true;
        }
        if(body.position.y - body.radius <= minY)
        {
            body.position.y = minY + body.radius + Constants.EPSILON;
            body.velocity.y = -body.velocity.y;
            return true;
        }
        if(body.position.y + body.radius >= maxY)
        {
            body.position.y = maxY - body.radius - Constants.EPSILON;
            body.velocity.y = -body.velocity.y;
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * Elastic collision of two particles whose velocity is implicit in position minus
     * previousPosition over step ticks; returns false without changes when they are farther apart
     * than their radii added. Normal components are exchanged, tangential ones kept.
     */
    public static boolean resolveCircleCollision(Particle first, Particle second, int step)
    {
        Vector2.subtract(first.position, second.position, delta);
        int reach;
        if(delta.magnitude() > (reach = first.radius + second.radius))
            return false;
        normal.copyFrom(delta);
        normal.normalize();
        // Velocities are position changes per tick, so step must not be zero.
        Vector2 velocity1 = new Vector2();
        Vector2.subtract(first.position, first.previousPosition, velocity1);
        velocity1.divide(step);
        Vector2 velocity2 = new Vector2();
        Vector2.subtract(second.position, second.previousPosition, velocity2);
        velocity2.divide(step);
        int along1 = Vector2.dot(velocity1, normal);
        int along2 = Vector2.dot(velocity2, normal);
        int totalMass = first.mass + second.mass;
        // v1' = ((m1 - m2) v1 + 2 m2 v2) / (m1 + m2) in fixed point; with equal masses the along
        // values swap, so -3 and 2 become 2 and -3. The masses must not add up to zero.
        int newAlong1 = (((first.mass - second.mass) * along1 >> Constants.SHIFT) + (((2 << Constants.SHIFT) * second.mass >> Constants.SHIFT) * along2 >> Constants.SHIFT) << Constants.SHIFT) / totalMass;
        int newAlong2 = (((second.mass - first.mass) * along2 >> Constants.SHIFT) + (((2 << Constants.SHIFT) * first.mass >> Constants.SHIFT) * along1 >> Constants.SHIFT) << Constants.SHIFT) / totalMass;
        int change1 = newAlong1 - along1;
        int change2 = newAlong2 - along2;
        Vector2 newVelocity1 = new Vector2();
        Vector2 newVelocity2 = new Vector2();
        Vector2 impulse2 = new Vector2();
        // impulse2 copies the unit normal before normal is scaled in place into the first
        // particle's change.
        impulse2.copyFrom(normal);
        impulse2.scale(change2);
        normal.scale(change1);
        newVelocity1.copyFrom(velocity1);
        newVelocity1.add(normal);
        newVelocity2.copyFrom(velocity2);
        newVelocity2.add(impulse2);
        // Separation runs before previousPosition is reset, so the separating move is not read
        // back as velocity on the next tick.
        MathUtil.separate(first.position, second.position, reach + (2 << Constants.SHIFT), Constants.SEPARATION_STEP);
        // Resetting previousPosition and then adding the new velocity times step stores the new
        // velocity in the position pair.
        first.previousPosition.copyFrom(first.position);
        newVelocity1.scale(step);
        first.position.add(newVelocity1);
        second.previousPosition.copyFrom(second.position);
        newVelocity2.scale(step);
        second.position.add(newVelocity2);
        return true;
    }

    /**
     * Same exchange as resolveCircleCollision for bodies that store velocity directly; the normal
     * comes from the offset measured before the bodies are separated.
     */
    public static boolean resolveBodyCollision(MovingBody first, MovingBody second)
    {
        Vector2.subtract(first.position, second.position, delta);
        int reach;
        if(delta.magnitude() > (reach = first.radius + second.radius))
        {
            return false;
        } else
        {
            MathUtil.separate(first.position, second.position, reach + (2 << Constants.SHIFT), Constants.SEPARATION_STEP);
            normal.copyFrom(delta);
            normal.normalize();
            int along1 = Vector2.dot(first.velocity, normal);
            int along2 = Vector2.dot(second.velocity, normal);
            int totalMass = first.mass + second.mass;
            int newAlong1 = (((first.mass - second.mass) * along1 >> Constants.SHIFT) + (((2 << Constants.SHIFT) * second.mass >> Constants.SHIFT) * along2 >> Constants.SHIFT) << Constants.SHIFT) / totalMass;
            int newAlong2 = (((second.mass - first.mass) * along2 >> Constants.SHIFT) + (((2 << Constants.SHIFT) * first.mass >> Constants.SHIFT) * along1 >> Constants.SHIFT) << Constants.SHIFT) / totalMass;
            int change = newAlong1 - along1;
            first.velocity.translate((change * normal.x >> Constants.SHIFT), change * normal.y >> Constants.SHIFT);
            change = newAlong2 - along2;
            second.velocity.translate((change * normal.x >> Constants.SHIFT), change * normal.y >> Constants.SHIFT);
            return true;
        }
    }

    /**
     * Maps world x/y like drawSpriteAt but mirrors against the given width or height, subtracting
     * the frame size so the frame's far edge sits on the mirrored coordinate; the rotated layout
     * passes transform 3, the upright one 0.
     */
    public static void drawSpriteAligned(Graphics g, int width, int height, Sprite sprite, int x, int y, int frame)
    {
        int screenX;
        int screenY;
        int transform;
        if(ScreenConfig.rotated)
        {
            screenX = width - (y >> Constants.SHIFT) - sprite.frameWidth;
            screenY = x >> Constants.SHIFT;
            transform = 3;
        } else
        {
            screenX = y >> Constants.SHIFT;
            screenY = height - (x >> Constants.SHIFT) - sprite.frameHeight;
            transform = 0;
        }
        sprite.drawFrame(g, screenX, screenY, frame, transform);
    }

    /**
     * Same as drawSpriteAligned with the fixed 176 and 220.
     */
    public static void drawSpriteAt(Graphics g, Sprite sprite, int x, int y, int frame)
    {
        int screenX;
        int screenY;
        int transform;
        if(ScreenConfig.rotated)
        {
            screenX = 176 - (y >> Constants.SHIFT) - sprite.frameWidth;
            screenY = x >> Constants.SHIFT;
            transform = 3;
        } else
        {
            screenX = y >> Constants.SHIFT;
            screenY = 220 - (x >> Constants.SHIFT) - sprite.frameHeight;
            transform = 0;
        }
        sprite.drawFrame(g, screenX, screenY, frame, transform);
    }

    /**
     * Same mapping without subtracting a frame size; transform is 1 when rotated and is passed as
     * a byte.
     */
    public static void drawAnimFrame(Graphics g, Animation animation, int x, int y, short frame, int mode, boolean enabled)
    {
        int screenX;
        int screenY;
        int transform;
        if(ScreenConfig.rotated)
        {
            screenX = 176 - (y >> Constants.SHIFT);
            screenY = x >> Constants.SHIFT;
            transform = 1;
        } else
        {
            screenX = y >> Constants.SHIFT;
            screenY = 220 - (x >> Constants.SHIFT);
            transform = 0;
        }
        animation.draw(g, screenX, screenY, frame, (byte)transform, mode, enabled);
    }

    /**
     * Builds the Animation whose frames are the square cells of the image strip at dataPath. The
     * index, identifier, save path and option of the resource line are not needed for it.
     */
    public static Animation loadAnimation(short index, String identifier, String dataPath, String savePath, boolean option)
    {
        try
        {
            return new Animation(Image.createImage(dataPath));
        }
        catch(IOException ioexception)
        {
            // An image that cannot be loaded becomes an unchecked exception carrying the
            // IOException text.
            throw new RuntimeException(ioexception.toString());
        }
    }

    /**
     * Writes a one-byte count and then the bytes; null and an empty array both give a single zero
     * byte. writeByte keeps only the low eight bits of the length and readByteArray reads it
     * signed, so the pair round-trips lengths 0 to 127.
     */
    public static void writeByteArray(DataOutputStream out, byte bytes[])
        throws IOException
    {
        if(bytes == null)
        {
            out.writeByte(0);
            return;
        } else
        {
            out.writeByte(bytes.length);
            out.write(bytes);
            return;
        }
    }

    /**
     * Reads into the caller's array, which must hold at least the stored count; entries past the
     * count keep their values and a zero count reads nothing.
     */
    public static void readByteArray(DataInputStream in, byte bytes[])
        throws IOException
    {
        byte count = in.readByte();
        for(int i = 0; i < count; i++)
            bytes[i] = in.readByte();

    }

    public static boolean containsByte(byte bytes[], byte value)
    {
        // A null array holds nothing, so the answer is false.
        if(bytes == null)
            return false;
        for(int i = 0; i < bytes.length; i++)
            if(bytes[i] == value)
                return true;

        return false;
    }

    /**
     * Eight bytes, x then y, the order readVector expects.
     */
    public static void writeVector(DataOutputStream out, Vector2 vec)
        throws IOException
    {
        out.writeInt(vec.x);
        out.writeInt(vec.y);
    }

    public static void readVector(DataInputStream in, Vector2 vec)
        throws IOException
    {
        vec.x = in.readInt();
        vec.y = in.readInt();
    }

    /**
     * Writes the count as one byte, then each element's own save; every element must be Savable,
     * and the count keeps the 0 to 127 range of writeByteArray.
     */
    public static void writeList(DataOutputStream out, Vector vector)
        throws IOException
    {
        byte count = (byte)vector.size();
        out.writeByte(count);
        for(int i = 0; i < count; i++)
            ((Savable)vector.elementAt(i)).save(out);

    }

    /**
     * Loads into elements already in the vector rather than creating them, so it must hold at
     * least the stored count, in the order they were saved.
     */
    public static void readList(DataInputStream in, Vector vector)
        throws IOException
    {
        byte count = in.readByte();
        for(int i = 0; i < count; i++)
            ((Savable)vector.elementAt(i)).load(in);

    }

    /**
     * Missing fields default to 3 and false: "7" gives 7, 3 and false; "12 5 1" gives 12, 5 and
     * true, as any third field other than "0" sets the flag. A non-numeric first or second field,
     * or a doubled space, throws NumberFormatException.
     */
    public static Object parseItem(short id, String name, String description, String values, boolean option)
    {
        short firstValue = 0;
        short secondValue = 3;
        boolean thirdFlag = false;
        // values holds one to three space separated fields
        int firstSpace;
        if((firstSpace = values.indexOf(" ")) == -1)
        {
            firstValue = Short.parseShort(values);
        } else
        {
            int secondSpace;
            if((secondSpace = values.indexOf(" ", firstSpace + 1)) == -1)
            {
                firstValue = Short.parseShort(values.substring(0, firstSpace));
                secondValue = Short.parseShort(values.substring(firstSpace + 1));
            } else
            {
                firstValue = Short.parseShort(values.substring(0, firstSpace));
                secondValue = Short.parseShort(values.substring(firstSpace + 1, secondSpace));
                thirdFlag = !values.substring(secondSpace + 1).equals("0");
            }
        }
        return new ItemType(name, description, id, firstValue, secondValue, thirdFlag, option);
    }

    public static void playMusic(Integer track)
    {
        // Nothing plays for a null track or while BreakQuestMIDlet.musicOn is false.
        if(track == null || !BreakQuestMIDlet.musicOn)
        {
            return;
        } else
        {
            MusicPlayer.play(track);
            return;
        }
    }

    /**
     * Returns the number of set bits, 0 to 64, by summing pairs, then nibbles, then bytes within
     * each 32-bit half.
     */
    public static byte countBits(long value)
    {
        // count set bits in each 32-bit half and add them
        long high = value >> 32;
        // ~0L keeps all 64 bits, but the 32-bit masks below drop everything above bit 31, so low
        // counts bits 0 to 31 only; for 0x100000003L, high counts 1 and low counts 2, giving 3.
        long low = value & ~0L;
        // Each two-bit field becomes the count of its two bits.
        low -= low >> 1 & 0x55555555L;
        low = (low & 0x33333333L) + (low >> 2 & 0x33333333L);
        low = low + (low >> 4) & 0xf0f0f0fL;
        low += low >> 8;
        // Adding the shifted halves gathers the four byte counts in the low byte; 0x3f keeps the
        // total, at most 32.
        low = low + (low >> 16) & 0x3fL;
        high -= high >> 1 & 0x55555555L;
        high = (high & 0x33333333L) + (high >> 2 & 0x33333333L);
        high = high + (high >> 4) & 0xf0f0f0fL;
        high += high >> 8;
        high = high + (high >> 16) & 0x3fL;
        return (byte)(low + high);
    }

    public static void fillArray(int array[], int value)
    {
        // A null array is left alone.
        if(array == null)
            return;
        for(int i = 0; i < array.length; i++)
            array[i] = value;

    }

    /**
     * Tiles a 200 by 240 area with 5 columns and 6 rows of 40 by 40 blocks, each drawn from the
     * start of pixels, so the same block repeats and pixels must hold at least 1600 values.
     */
    public static void drawGrid(Graphics g, int pixels[])
    {
        if(pixels == null)
            return;
        for(int i = 0; i < 5; i++)
        {
            for(int j = 0; j < 6; j++)
                drawRegion(pixels, g, i * 40, j * 40, 40, 40);

        }

    }

    private static void drawRegion(int pixels[], Graphics g, int x, int y, int width, int height)
    {
        // drawRGB reads width values per row from offset 0 and applies their alpha.
        g.drawRGB(pixels, 0, width, x, y, width, height, true);
    }
}
