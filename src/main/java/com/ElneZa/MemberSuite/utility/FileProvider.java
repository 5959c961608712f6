package com.ElneZa.MemberSuite.utility;

/**
 * Shares downloaded files with viewers under the authority declared in the manifest.
 */
public class FileProvider extends androidx.core.content.FileProvider {
}
