/*
 * Reads and writes a Thrift struct with three required fields (title, body, displayType) and one
 * optional list of strings (tags), and keeps fields with unrecognised ids as raw blobs so they
 * survive a decode and write round trip. The companion object holds the wire descriptors and
 * per-field read and write helpers. decode assembles an Immutable from a protocol stream, while
 * the trait's write runs validate and then emits the known fields followed by the stored blobs.
 * Instances never change: setField, unsetField and copy each build a new Immutable from the
 * current values with one part replaced. Proxy forwards the four field accessors and the
 * passthrough map to a wrapped instance.
 */
package pelbevo.explainer

import com.twitter.scrooge.{
  TFieldBlob, ThriftStruct, ThriftStructCodec3, ThriftStructFieldInfo}
import org.apache.thrift.protocol._
import org.apache.thrift.transport.TMemoryBuffer
import java.util.Arrays
import scala.collection.immutable.{Map => ImmutableMap}
import scala.collection.mutable.Builder
import scala.collection.mutable.ArrayBuffer
import scala.collection.Map

object ExplainerAtom extends ThriftStructCodec3[ExplainerAtom] {
  /**
   * Shared empty map used when decode meets no unknown ids, so no builder is created or filled in
   * that case.
   */
  private val NoPassthroughFields = ImmutableMap.empty[Short, TFieldBlob]
  val Struct = new TStruct("ExplainerAtom")
  /**
   * The ids 2 to 5 in these descriptors must match the literal ids in the match arms of decode,
   * getFieldBlob, setField and unsetField; changing one here alone breaks that mapping.
   */
  val TitleField = new TField("title", TType.STRING, 2)
  val TitleFieldManifest = implicitly[Manifest[String]]
  val BodyField = new TField("body", TType.STRING, 3)
  val BodyFieldManifest = implicitly[Manifest[String]]
  /**
   * Declares displayType as ENUM; fieldInfos and getFieldBlob use this descriptor.
   */
  val DisplayTypeField = new TField("displayType", TType.ENUM, 4)
  /**
   * The header that write actually emits for displayType, because writeDisplayTypeValue puts the
   * enum value on the wire as an I32.
   */
  val DisplayTypeFieldI32 = new TField("displayType", TType.I32, 4)
  val DisplayTypeFieldManifest = implicitly[Manifest[DisplayType]]
  val TagsField = new TField("tags", TType.LIST, 5)
  val TagsFieldManifest = implicitly[Manifest[Seq[String]]]

  /**
   * Field information in declaration order.
   */
  lazy val fieldInfos: scala.List[ThriftStructFieldInfo] = scala.List[ThriftStructFieldInfo](
    new ThriftStructFieldInfo(
      TitleField,
      false,
      TitleFieldManifest,
      None,
      None,
      ImmutableMap[String, String](
        
      ),
      ImmutableMap[String, String](
        
      )
    ),
    new ThriftStructFieldInfo(
      BodyField,
      false,
      BodyFieldManifest,
      None,
      None,
      ImmutableMap[String, String](
        
      ),
      ImmutableMap[String, String](
        
      )
    ),
    new ThriftStructFieldInfo(
      DisplayTypeField,
      false,
      DisplayTypeFieldManifest,
      None,
      None,
      ImmutableMap[String, String](
        
      ),
      ImmutableMap[String, String](
        
      )
    ),
    new ThriftStructFieldInfo(
      TagsField,
      true,
      TagsFieldManifest,
      None,
      Some(implicitly[Manifest[String]]),
      ImmutableMap[String, String](
        
      ),
      ImmutableMap[String, String](
        
      )
    )
  )

  lazy val structAnnotations: ImmutableMap[String, String] =
    ImmutableMap[String, String](
      
    )

  /**
   * Checks only the three required fields for null; tags may be None. write calls this before
   * writeStructBegin, so an instance with a required field unset (for example after unsetTitle)
   * throws before any bytes are written.
   */
  def validate(_item: ExplainerAtom) {
    if (_item.title == null) throw new TProtocolException("Required field title cannot be null")
    if (_item.body == null) throw new TProtocolException("Required field body cannot be null")
    if (_item.displayType == null) throw new TProtocolException("Required field displayType cannot be null")
  }

  override def encode(_item: ExplainerAtom, _oproto: TProtocol) { _item.write(_oproto) }

  /**
   * Reads field headers until STOP, so the fields may arrive in any order. A known id carrying the
   * wrong wire type throws. A repeated known id overwrites the earlier value, because each arm
   * simply assigns.
   */
  override def decode(_iprot: TProtocol): ExplainerAtom = {
    var title: String = null
    var _got_title = false
    var body: String = null
    var _got_body = false
    var displayType: DisplayType = null
    var _got_displayType = false
    var tags: Option[Seq[String]] = None
    // Stays null until the first unknown id appears, which keeps the common case free of builder
    // allocation.
    var _passthroughFields: Builder[(Short, TFieldBlob), ImmutableMap[Short, TFieldBlob]] = null
    var _done = false

    _iprot.readStructBegin()
    while (!_done) {
      val _field = _iprot.readFieldBegin()
      if (_field.`type` == TType.STOP) {
        _done = true
      } else {
        _field.id match {
          case 2 =>
            _field.`type` match {
              case TType.STRING =>
                title = readTitleValue(_iprot)
                _got_title = true
              case _actualType =>
                val _expectedType = TType.STRING
                throw new TProtocolException(
                  "Received wrong type for field 'title' (expected=%s, actual=%s).".format(
                    ttypeToHuman(_expectedType),
                    ttypeToHuman(_actualType)
                  )
                )
            }
          case 3 =>
            _field.`type` match {
              case TType.STRING =>
                body = readBodyValue(_iprot)
                _got_body = true
              case _actualType =>
                val _expectedType = TType.STRING
                throw new TProtocolException(
                  "Received wrong type for field 'body' (expected=%s, actual=%s).".format(
                    ttypeToHuman(_expectedType),
                    ttypeToHuman(_actualType)
                  )
                )
            }
          case 4 =>
            _field.`type` match {
              // Takes I32 as well as ENUM, since this struct's own write sends displayType with an
              // I32 header.
              case TType.I32 | TType.ENUM =>
                displayType = readDisplayTypeValue(_iprot)
                _got_displayType = true
              case _actualType =>
                val _expectedType = TType.ENUM
                throw new TProtocolException(
                  "Received wrong type for field 'displayType' (expected=%s, actual=%s).".format(
                    ttypeToHuman(_expectedType),
                    ttypeToHuman(_actualType)
                  )
                )
            }
          case 5 =>
            _field.`type` match {
              case TType.LIST =>
                // A list present on the wire, even an empty one, gives Some(Nil), which is
                // different from None for an absent field.
                tags = Some(readTagsValue(_iprot))
              case _actualType =>
                val _expectedType = TType.LIST
                throw new TProtocolException(
                  "Received wrong type for field 'tags' (expected=%s, actual=%s).".format(
                    ttypeToHuman(_expectedType),
                    ttypeToHuman(_actualType)
                  )
                )
            }
          // An unknown id is kept as a raw blob keyed by its id; if the same unknown id appears
          // again, the later blob replaces the earlier one in the map.
          case _ =>
            if (_passthroughFields == null)
              _passthroughFields = ImmutableMap.newBuilder[Short, TFieldBlob]
            _passthroughFields += (_field.id -> TFieldBlob.read(_field, _iprot))
        }
        // Runs after every field, including passthrough ones, so the protocol's field framing
        // stays balanced.
        _iprot.readFieldEnd()
      }
    }
    _iprot.readStructEnd()

    // The required checks run only after STOP, because presence is known only once the whole
    // struct has been read. For example, a stream carrying ids 2 and 3 but not 4 fails here on
    // displayType.
    if (!_got_title) throw new TProtocolException("Required field 'title' was not found in serialized data for struct ExplainerAtom")
    if (!_got_body) throw new TProtocolException("Required field 'body' was not found in serialized data for struct ExplainerAtom")
    if (!_got_displayType) throw new TProtocolException("Required field 'displayType' was not found in serialized data for struct ExplainerAtom")
    new Immutable(
      title,
      body,
      displayType,
      tags,
      if (_passthroughFields == null)
        NoPassthroughFields
      else
        _passthroughFields.result()
    )
  }

  /**
   * Builds an instance with no passthrough fields and does not call validate, so null required
   * values are accepted until write is called.
   */
  def apply(
    title: String,
    body: String,
    displayType: DisplayType,
    tags: Option[Seq[String]] = None
  ): ExplainerAtom = new Immutable(
    title,
    body,
    displayType,
    tags
  )

  /**
   * Returns the instance itself as the Product4, which works because the trait defines _1 to _4.
   */
  def unapply(_item: ExplainerAtom): Option[Product4[String, String, DisplayType, Option[Seq[String]]]] = Some(_item)

  private def readTitleValue(_iprot: TProtocol): String = {
    _iprot.readString()
  }

  private def writeTitleField(title_item: String, _oprot: TProtocol) {
    _oprot.writeFieldBegin(TitleField)
    writeTitleValue(title_item, _oprot)
    _oprot.writeFieldEnd()
  }

  private def writeTitleValue(title_item: String, _oprot: TProtocol) {
    _oprot.writeString(title_item)
  }

  private def readBodyValue(_iprot: TProtocol): String = {
    _iprot.readString()
  }

  private def writeBodyField(body_item: String, _oprot: TProtocol) {
    _oprot.writeFieldBegin(BodyField)
    writeBodyValue(body_item, _oprot)
    _oprot.writeFieldEnd()
  }

  private def writeBodyValue(body_item: String, _oprot: TProtocol) {
    _oprot.writeString(body_item)
  }

  private def readDisplayTypeValue(_iprot: TProtocol): DisplayType = {
    DisplayType(_iprot.readI32())
  }

  private def writeDisplayTypeField(displayType_item: DisplayType, _oprot: TProtocol) {
    _oprot.writeFieldBegin(DisplayTypeFieldI32)
    writeDisplayTypeValue(displayType_item, _oprot)
    _oprot.writeFieldEnd()
  }

  private def writeDisplayTypeValue(displayType_item: DisplayType, _oprot: TProtocol) {
    _oprot.writeI32(displayType_item.value)
  }

  /**
   * Uses the size from the list header. A zero size still reads the list end and returns Nil.
   * Otherwise it preallocates exactly that many slots; for example, a header with size 3 reads
   * three strings and then the list end.
   */
  private def readTagsValue(_iprot: TProtocol): Seq[String] = {
    val _list = _iprot.readListBegin()
    if (_list.size == 0) {
      _iprot.readListEnd()
      Nil
    } else {
      val _rv = new ArrayBuffer[String](_list.size)
      var _i = 0
      while (_i < _list.size) {
        _rv += {
          _iprot.readString()
        }
        _i += 1
      }
      _iprot.readListEnd()
      _rv
    }
  }

  private def writeTagsField(tags_item: Seq[String], _oprot: TProtocol) {
    _oprot.writeFieldBegin(TagsField)
    writeTagsValue(tags_item, _oprot)
    _oprot.writeFieldEnd()
  }

  private def writeTagsValue(tags_item: Seq[String], _oprot: TProtocol) {
    // The header records STRING as the element type and tags_item.size as the count, so the reader
    // knows how many strings follow.
    _oprot.writeListBegin(new TList(TType.STRING, tags_item.size))
    tags_item.foreach { tags_item_element =>
      _oprot.writeString(tags_item_element)
    }
    _oprot.writeListEnd()
  }

  /**
   * Used only to make the wrong-type error messages in decode readable; unmatched codes print as
   * UNKNOWN.
   */
  private def ttypeToHuman(byte: Byte): String = {
    byte match {
      case TType.STOP   => "STOP"
      case TType.VOID   => "VOID"
      case TType.BOOL   => "BOOL"
      case TType.BYTE   => "BYTE"
      case TType.DOUBLE => "DOUBLE"
      case TType.I16    => "I16"
      case TType.I32    => "I32"
      case TType.I64    => "I64"
      case TType.STRING => "STRING"
      case TType.STRUCT => "STRUCT"
      case TType.MAP    => "MAP"
      case TType.SET    => "SET"
      case TType.LIST   => "LIST"
      case TType.ENUM   => "ENUM"
      case _            => "UNKNOWN"
    }
  }

  /**
   * Codec whose encode and decode delegate to the instance's write and to ExplainerAtom.decode.
   */
  object Immutable extends ThriftStructCodec3[ExplainerAtom] {
    override def encode(_item: ExplainerAtom, _oproto: TProtocol) { _item.write(_oproto) }
    override def decode(_iprot: TProtocol): ExplainerAtom = ExplainerAtom.decode(_iprot)
  }

  /**
   * The default read-only implementation of ExplainerAtom.  You typically should not need to
   * directly reference this class; instead, use the ExplainerAtom.apply method to construct
   * new instances.
   */
  class Immutable(
    val title: String,
    val body: String,
    val displayType: DisplayType,
    val tags: Option[Seq[String]],
    override val _passthroughFields: ImmutableMap[Short, TFieldBlob]
  ) extends ExplainerAtom {
    /**
     * Convenience constructor that starts with an empty passthrough map.
     */
    def this(
      title: String,
      body: String,
      displayType: DisplayType,
      tags: Option[Seq[String]] = None
    ) = this(
      title,
      body,
      displayType,
      tags,
      Map.empty
    )
  }

  /**
   * This Proxy trait allows you to extend the ExplainerAtom trait with additional state or
   * behavior and implement the read-only methods from ExplainerAtom using an underlying
   * instance.
   */
  trait Proxy extends ExplainerAtom {
    /**
     * Subclasses supply the wrapped instance; each override below reads straight from it.
     */
    protected def _underlying_ExplainerAtom: ExplainerAtom
    override def title: String = _underlying_ExplainerAtom.title
    override def body: String = _underlying_ExplainerAtom.body
    override def displayType: DisplayType = _underlying_ExplainerAtom.displayType
    override def tags: Option[Seq[String]] = _underlying_ExplainerAtom.tags
    override def _passthroughFields: ImmutableMap[Short, TFieldBlob] = _underlying_ExplainerAtom._passthroughFields
  }
}

trait ExplainerAtom
  extends ThriftStruct
  with Product4[String, String, DisplayType, Option[Seq[String]]]
  with java.io.Serializable
{
  import ExplainerAtom._

  def title: String
  def body: String
  def displayType: DisplayType
  def tags: Option[Seq[String]]

  /**
   * Defaults to empty; Immutable overrides it with the map it was built with.
   */
  def _passthroughFields: ImmutableMap[Short, TFieldBlob] = ImmutableMap.empty

  def _1 = title
  def _2 = body
  def _3 = displayType
  def _4 = tags

  /**
   * Gets a field value encoded as a binary blob using TCompactProtocol.  If the specified field
   * is present in the passthrough map, that value is returned.  Otherwise, if the specified field
   * is known and set, then the field is serialized and returned.
   */
  def getFieldBlob(_fieldId: Short): Option[TFieldBlob] = {
    // Both values are lazy, so a passthrough hit or an unknown id allocates no buffer or protocol.
    lazy val _buff = new TMemoryBuffer(32)
    lazy val _oprot = new TCompactProtocol(_buff)
    // A passthrough entry with the requested id is returned before any known field is considered.
    _passthroughFields.get(_fieldId) orElse {
      val _fieldOpt: Option[TField] =
        _fieldId match {
          case 2 =>
            if (title ne null) {
              writeTitleValue(title, _oprot)
              Some(TitleField)
            } else {
              None
            }
          case 3 =>
            if (body ne null) {
              writeBodyValue(body, _oprot)
              Some(BodyField)
            } else {
              None
            }
          case 4 =>
            if (displayType ne null) {
              writeDisplayTypeValue(displayType, _oprot)
              // The blob carries the ENUM descriptor here, whereas write uses the I32 descriptor
              // for the same field.
              Some(DisplayTypeField)
            } else {
              None
            }
          case 5 =>
            if (tags.isDefined) {
              writeTagsValue(tags.get, _oprot)
              Some(TagsField)
            } else {
              None
            }
          case _ => None
        }
      _fieldOpt match {
        case Some(_field) =>
          // Copies only the bytes that were written, because the buffer's backing array can be
          // longer than its length.
          val _data = Arrays.copyOfRange(_buff.getArray, 0, _buff.length)
          Some(TFieldBlob(_field, _data))
        case None =>
          None
      }
    }
  }

  /**
   * Collects TCompactProtocol-encoded field values according to `getFieldBlob` into a map.
   */
  def getFieldBlobs(ids: TraversableOnce[Short]): ImmutableMap[Short, TFieldBlob] =
    (ids flatMap { id => getFieldBlob(id) map { id -> _ } }).toMap

  /**
   * Sets a field using a TCompactProtocol-encoded binary blob.  If the field is a known
   * field, the blob is decoded and the field is set to the decoded value.  If the field
   * is unknown, then the blob will be stored in _passthroughFields.
   */
  def setField(_blob: TFieldBlob): ExplainerAtom = {
    // Starts from this instance's values so that only the field named by the blob changes in the
    // result.
    var title = this.title
    var body = this.body
    var displayType = this.displayType
    var tags = this.tags
    var _passthroughFields = this._passthroughFields
    _blob.id match {
      case 2 =>
        title = readTitleValue(_blob.read)
      case 3 =>
        body = readBodyValue(_blob.read)
      case 4 =>
        displayType = readDisplayTypeValue(_blob.read)
      case 5 =>
        tags = Some(readTagsValue(_blob.read))
      case _ =>
        // An unrecognised id is added to the passthrough map and replaces any blob already stored
        // under that id.
        _passthroughFields += (_blob.id -> _blob)
    }
    new Immutable(
      title,
      body,
      displayType,
      tags,
      _passthroughFields
    )
  }

  /**
   * If the specified field is optional, it is set to None.  Otherwise, if the field is
   * known, it is reverted to its default value; if the field is unknown, it is removed
   * from the passthroughFields map, if present.
   */
  def unsetField(_fieldId: Short): ExplainerAtom = {
    // The required fields go back to null, which makes a later write fail in validate, while tags
    // goes back to None.
    var title = this.title
    var body = this.body
    var displayType = this.displayType
    var tags = this.tags

    _fieldId match {
      case 2 =>
        title = null
      case 3 =>
        body = null
      case 4 =>
        displayType = null
      case 5 =>
        tags = None
      case _ =>
    }
    // The id is removed from the passthrough map in every case, so it also clears a stored blob
    // whose id matches a known field.
    new Immutable(
      title,
      body,
      displayType,
      tags,
      _passthroughFields - _fieldId
    )
  }

  def unsetTitle: ExplainerAtom = unsetField(2)

  def unsetBody: ExplainerAtom = unsetField(3)

  def unsetDisplayType: ExplainerAtom = unsetField(4)

  def unsetTags: ExplainerAtom = unsetField(5)


  /**
   * Writes the known fields in id order, skipping unset ones, then the passthrough blobs in the
   * map's iteration order, and ends with the STOP marker that decode's loop waits for.
   */
  override def write(_oprot: TProtocol) {
    ExplainerAtom.validate(this)
    _oprot.writeStructBegin(Struct)
    if (title ne null) writeTitleField(title, _oprot)
    if (body ne null) writeBodyField(body, _oprot)
    if (displayType ne null) writeDisplayTypeField(displayType, _oprot)
    if (tags.isDefined) writeTagsField(tags.get, _oprot)
    _passthroughFields.values.foreach { _.write(_oprot) }
    _oprot.writeFieldStop()
    _oprot.writeStructEnd()
  }

  def copy(
    title: String = this.title,
    body: String = this.body,
    displayType: DisplayType = this.displayType,
    tags: Option[Seq[String]] = this.tags,
    _passthroughFields: ImmutableMap[Short, TFieldBlob] = this._passthroughFields
  ): ExplainerAtom =
    // Keeps the given passthrough map, so unknown fields carry over into the copy unless a
    // replacement map is passed in.
    new Immutable(
      title,
      body,
      displayType,
      tags,
      _passthroughFields
    )

  override def canEqual(other: Any): Boolean = other.isInstanceOf[ExplainerAtom]

  /**
   * Compares the four product elements and then the passthrough maps, so two instances that differ
   * only in unknown fields are unequal.
   */
  override def equals(other: Any): Boolean =
    _root_.scala.runtime.ScalaRunTime._equals(this, other) &&
      _passthroughFields == other.asInstanceOf[ExplainerAtom]._passthroughFields

  /**
   * Hashes only the four product elements, so instances that differ only in passthrough fields can
   * share a hash while being unequal.
   */
  override def hashCode(): Int = _root_.scala.runtime.ScalaRunTime._hashCode(this)

  override def toString(): String = _root_.scala.runtime.ScalaRunTime._toString(this)


  /**
   * Passthrough fields are left out of the product, so toString and hashCode do not show or use
   * them.
   */
  override def productArity: Int = 4

  override def productElement(n: Int): Any = n match {
    case 0 => this.title
    case 1 => this.body
    case 2 => this.displayType
    case 3 => this.tags
    case _ => throw new IndexOutOfBoundsException(n.toString())
  }

  override def productPrefix: String = "ExplainerAtom"
}
