/*
 * Browser kinds reported by CustomTabsDetector, with Unknown as the fallback.
 */
package app.browser

enum class BrowserType {
    CustomTabs,
    Unknown
}
