/*
 * Tests DisplayType lookups: apply throws NoSuchElementException for an unknown value, while get
 * and valueOf return None, and valueOf matches names case-insensitively.
 */
package pelbevo.explainer

import org.junit.Assert._
import org.junit.Test

class DisplayTypeTest {
  @Test def looksUpByValueAndName(): Unit = {
    assertEquals(DisplayType.Carousel, DisplayType(2))
    assertEquals(Some(DisplayType.Expandable), DisplayType.get(1))
    assertEquals(Some(DisplayType.Flat), DisplayType.valueOf("Flat"))
    assertEquals(Some(DisplayType.Flat), DisplayType.valueOf("FLAT"))
    // list holds the members in value order: Flat 0, Expandable 1, Carousel 2.
    assertEquals(List(0, 1, 2), DisplayType.list.map(_.value))
  }

  @Test def unknownValuesAndNames(): Unit = {
    try { DisplayType(3); fail("apply accepted 3") } catch { case _: NoSuchElementException => }
    assertEquals(None, DisplayType.get(3))
    assertEquals(None, DisplayType.valueOf("Grid"))
  }
}
