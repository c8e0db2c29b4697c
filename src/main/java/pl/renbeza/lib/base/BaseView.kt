/*
 * Marker interface with no members, usable as a common view type.
 */
package pl.renbeza.lib.base

interface BaseView
