package pelbevo.explainer

import org.apache.thrift.protocol.TBinaryProtocol
import org.apache.thrift.transport.TMemoryBuffer

/**
 * An example caller: Example TITLE BODY DISPLAY_TYPE [TAG ...]
 * Encodes one atom with TBinaryProtocol, prints the byte count, decodes it and prints it.
 */
object Example {
  def main(args: Array[String]): Unit = {
    val Array(title, body, displayTypeName, tagArgs @ _*) = args
    val displayType = DisplayType.valueOf(displayTypeName).get
    val tags = if (tagArgs.isEmpty) None else Some(tagArgs.toList)
    val atom = ExplainerAtom(title, body, displayType, tags)

    val buffer = new TMemoryBuffer(64)
    ExplainerAtom.encode(atom, new TBinaryProtocol(buffer))
    println(s"Wrote ${buffer.length} bytes")

    println(ExplainerAtom.decode(new TBinaryProtocol(buffer)))
  }
}
