/*
 * Lists the selectable translation backends, each wrapping a TranslationService.
 */
package jalvavan.retranslator

enum class EnumTranslationServiceType(val ts: TranslationService) {
    GOOGLE(GoogleTranslationService),
    ;
}
