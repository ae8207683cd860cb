package taldatro.offlinedictionary.filipinodictionaryoffline.entities

/**
 * One app of the more-apps feed: its name, shown in the list, and the package whose store page a
 * tap opens.
 */
class AppsResponsePojo(val appName: String, val packageName: String)
