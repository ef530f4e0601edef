/*
 * Tests ExplainerAtom's Thrift round trip over binary and compact protocols, and checks that
 * ExplainerAtom.Immutable writes the same bytes as the main codec. The helper raw writes struct
 * bytes field by field into a TMemoryBuffer, so tests can leave out required fields, send a wrong
 * type or add an unknown field 9; read decodes those bytes back. decodedWithExtra is built once
 * per test instance and feeds the passthrough, blob and proxy tests. The remaining tests cover
 * required-field checks, field blobs, case-class behaviour, Proxy delegation and fieldInfos
 * metadata.
 */
package pelbevo.explainer

import java.util.Arrays
import scala.collection.immutable.{Map => ImmutableMap}
import scala.collection.mutable.ArrayBuffer
import scala.reflect.ClassTag
import org.apache.thrift.protocol._
import org.apache.thrift.transport.TMemoryBuffer
import org.junit.Assert._
import org.junit.Test
import DisplayType._

class ExplainerAtomTest {
  private val atom = ExplainerAtom("T", "B", Flat, Some(Seq("a")))
  private val title = (ExplainerAtom.TitleField, (_: TProtocol).writeString("T"))
  private val body = (ExplainerAtom.BodyField, (_: TProtocol).writeString("B"))
  /**
   * 0 is Flat's value, so this matches atom's display type.
   */
  private val displayType = (ExplainerAtom.DisplayTypeFieldI32, (_: TProtocol).writeI32(0))
  /**
   * Id 9 is none of the declared ids 2 to 5, so decoding keeps it as a passthrough field.
   */
  private val extra = (new TField("extra", TType.STRING, 9), (_: TProtocol).writeString("x"))

  private def written(write: TProtocol => Unit): TMemoryBuffer = {
    val buffer = new TMemoryBuffer(64)
    write(new TBinaryProtocol(buffer))
    buffer
  }
  /**
   * The backing array keeps its 64-byte capacity, so only the first length bytes are copied; that
   * lets two buffers be compared.
   */
  private def bytes(buffer: TMemoryBuffer) = Arrays.copyOf(buffer.getArray, buffer.length)
  private def read(buffer: TMemoryBuffer) = ExplainerAtom.decode(new TBinaryProtocol(buffer))
  /** Struct bytes with exactly the given fields, as the library would not write them itself. */
  private def raw(fields: (TField, TProtocol => Unit)*) = written { p =>
    p.writeStructBegin(ExplainerAtom.Struct)
    // Fields go out in the order given, which allows layouts such as extra placed between title
    // and body.
    fields.foreach { case (field, value) => p.writeFieldBegin(field); value(p); p.writeFieldEnd() }
    p.writeFieldStop()
    p.writeStructEnd()
  }
  private def thrown[E <: Throwable](body: => Any)(implicit tag: ClassTag[E]): E =
    // The ClassTag lets the pattern test the erased type E at run time. If body returns normally,
    // the AssertionError is not an E and propagates.
    try { body; throw new AssertionError("expected " + tag) } catch { case e: E => e }
  /** An atom decoded from data with an unknown field 9 among the known ones. */
  private val decodedWithExtra = read(raw(title, extra, body, displayType))

  @Test def encodesAndDecodes(): Unit = {
    for (
      factory <- Seq(new TBinaryProtocol.Factory, new TCompactProtocol.Factory);
      original <- Seq(atom, ExplainerAtom("T", "B", Carousel))
    ) {
      // Each name gets its own buffer, because the initializer runs once per name.
      val buffer, immutableBuffer = new TMemoryBuffer(64)
      ExplainerAtom.encode(original, factory.getProtocol(buffer))
      ExplainerAtom.Immutable.encode(original, factory.getProtocol(immutableBuffer))
      // Both codecs must write identical bytes before each one decodes its own buffer.
      assertArrayEquals(bytes(buffer), bytes(immutableBuffer))
      assertEquals(original, ExplainerAtom.decode(factory.getProtocol(buffer)))
      assertEquals(original, ExplainerAtom.Immutable.decode(factory.getProtocol(immutableBuffer)))
    }
  }

  @Test def requiredFieldsOnWrite(): Unit = {
    // Each copy lacks one required field, so write must throw before any byte reaches the buffer;
    // the zero length below checks that.
    for (unset <- Seq(atom.unsetTitle, atom.unsetBody, atom.unsetDisplayType)) {
      val buffer = new TMemoryBuffer(64)
      thrown[TProtocolException](unset.write(new TBinaryProtocol(buffer)))
      assertEquals(0, buffer.length)
    }
  }

  @Test def requiredFieldsAndTypesOnDecode(): Unit = {
    // Each field list leaves out one required field in turn: title, then body, then displayType.
    for (fields <- Seq(Seq(body, displayType), Seq(title, displayType), Seq(title, body)))
      thrown[TProtocolException](read(raw(fields: _*)))
    val wrongType = thrown[TProtocolException](
      read(raw((new TField("title", TType.I32, 2), _.writeI32(1)), body, displayType)))
    assertEquals("Received wrong type for field 'title' (expected=STRING, actual=I32).", wrongType.getMessage)
    // The display type is also accepted under DisplayTypeField: 2 decodes to Carousel. 7 has no
    // DisplayType and fails with NoSuchElementException.
    assertEquals(ExplainerAtom("T", "B", Carousel),
      read(raw(title, body, (ExplainerAtom.DisplayTypeField, _.writeI32(2)))))
    thrown[NoSuchElementException](read(raw(title, body, (ExplainerAtom.DisplayTypeFieldI32, _.writeI32(7)))))
  }

  @Test def keepsUnknownFields(): Unit = {
    val first = decodedWithExtra
    assertEquals(Set(9), first._passthroughFields.keySet)
    // Re-encoding keeps field 9, and the checks below show it counts in equality.
    val again = read(written(first.write))
    assertEquals(Set(9), again._passthroughFields.keySet)
    assertEquals(first, again)
    assertNotEquals(first, first.copy(_passthroughFields = ImmutableMap.empty))
  }

  @Test def fieldBlobs(): Unit = {
    val other = ExplainerAtom("U", "C", Carousel, Some(Seq("x", "y")))
    for (id <- 2 to 5) {
      // Each id copies exactly one field, at productElement index id-2. For example, id 3 takes
      // body "C" and keeps atom's title, displayType and tags.
      val changed = atom.setField(other.getFieldBlob(id.toShort).get)
      for (n <- 0 until 4)
        assertEquals((if (n == id - 2) other else atom).productElement(n), changed.productElement(n))
    }
    val passthrough = decodedWithExtra._passthroughFields(9)
    assertEquals(None, atom.unsetTags.getFieldBlob(5))
    assertEquals(None, atom.getFieldBlob(9))
    // An id without a value, here 9, is left out of the map.
    assertEquals(Set(2, 5), atom.getFieldBlobs(Seq[Short](2, 5, 9)).keySet)
    val withExtra = atom.setField(passthrough)
    assertEquals(ImmutableMap(9 -> passthrough), withExtra._passthroughFields)
    assertEquals(Some(passthrough), withExtra.getFieldBlob(9))
    // Unsetting 9 drops the passthrough entry and restores equality with atom.
    assertEquals(atom, withExtra.unsetField(9))
    assertEquals(None, atom.unsetTags.tags)
  }

  @Test def valueBehaviour(): Unit = {
    val plain = ExplainerAtom("T", "B", Expandable)
    val ExplainerAtom(t, b, d, tags) = plain
    assertEquals(("T", "B", Expandable, None), (t, b, d, tags))
    assertEquals(ExplainerAtom("T", "C", Expandable), plain.copy(body = "C"))
    // The hash follows tag contents, not the Seq's class.
    assertEquals(atom.hashCode, atom.copy(tags = Some(ArrayBuffer("a"))).hashCode)
    assertEquals("ExplainerAtom(T,B,Expandable,None)", plain.toString)
    // Only indexes 0 to 3 exist.
    thrown[IndexOutOfBoundsException](plain.productElement(4))
  }

  /**
   * All members delegate to _underlying_ExplainerAtom; the test checks that note changes neither
   * equality nor the written bytes.
   */
  class Annotated(underlying: ExplainerAtom, val note: String) extends ExplainerAtom.Proxy {
    protected def _underlying_ExplainerAtom: ExplainerAtom = underlying
  }

  @Test def proxyActsAsItsAtom(): Unit = {
    val proxy = new Annotated(decodedWithExtra, "note")
    assertEquals(decodedWithExtra, proxy)
    // The written bytes include passthrough field 9.
    assertArrayEquals(bytes(written(decodedWithExtra.write)), bytes(written(proxy.write)))
  }

  @Test def fieldInfos(): Unit = {
    // Entries follow field ids 2 to 5, and tags is the only optional field.
    assertEquals(
      List(("title", 2, false), ("body", 3, false), ("displayType", 4, false), ("tags", 5, true)),
      ExplainerAtom.fieldInfos.map(i => (i.tfield.name, i.tfield.id.toInt, i.isOptional)))
  }
}
