package pelbevo.explainer

import com.twitter.scrooge.ThriftEnum

sealed trait DisplayType extends ThriftEnum with Serializable
case object DisplayType  {
  /**
   * Each value must agree with the cases in apply and get. A new member needs cases in apply, get
   * and valueOf, plus an entry in list.
   */
  case object Flat extends DisplayType { val value: Int = 0; val name: String = "Flat"; val originalName: String = "FLAT" }
  case object Expandable extends DisplayType { val value: Int = 1; val name: String = "Expandable"; val originalName: String = "EXPANDABLE" }
  case object Carousel extends DisplayType { val value: Int = 2; val name: String = "Carousel"; val originalName: String = "CAROUSEL" }
  /**
   * Find the enum by its integer value, as defined in the Thrift IDL.
   * @throws NoSuchElementException if the value does not map to an enum choice
   */
  def apply(value: Int): pelbevo.explainer.DisplayType = {
    value match {
      case 0 => pelbevo.explainer.DisplayType.Flat
      case 1 => pelbevo.explainer.DisplayType.Expandable
      case 2 => pelbevo.explainer.DisplayType.Carousel
      case _ => throw new NoSuchElementException(value.toString)
    }
  }

  /**
   * Find the enum by its integer value, as defined in the Thrift IDL.
   */
  def get(value: Int): Option[pelbevo.explainer.DisplayType] = {
    value match {
      case 0 => Some(pelbevo.explainer.DisplayType.Flat)
      case 1 => Some(pelbevo.explainer.DisplayType.Expandable)
      case 2 => Some(pelbevo.explainer.DisplayType.Carousel)
      case _ => None
    }
  }

  /**
   * Find the enum by its case-insensitive name, as defined in the Thrift IDL.
   */
  def valueOf(name: String): Option[pelbevo.explainer.DisplayType] = {
    // Lowercasing lets both name ("Flat") and originalName ("FLAT") match. A null name throws
    // NullPointerException here instead of returning None.
    name.toLowerCase match {
      case "flat" => Some(pelbevo.explainer.DisplayType.Flat)
      case "expandable" => Some(pelbevo.explainer.DisplayType.Expandable)
      case "carousel" => Some(pelbevo.explainer.DisplayType.Carousel)
      case _ => None
    }
  }

  /**
   * Ordered by value, so list(n) has value n.
   */
  lazy val list: List[pelbevo.explainer.DisplayType] = List(Flat, Expandable, Carousel)

}
