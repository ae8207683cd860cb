package taldatro.offlinedictionary.filipinodictionaryoffline.entities

/**
 * One dictionary entry: the English word and its meaning in the second language. Equal by value,
 * so a result set holds each pair once.
 */
data class DatabaseEntity(val english: String, val filipino: String)
