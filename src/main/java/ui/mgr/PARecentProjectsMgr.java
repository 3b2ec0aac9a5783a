/*
 * Keeps a newest-first list of recent project paths in memory and mirrors it to the
 * RECENT_PROJECTS user preference. The constructor loads the list, capped by the
 * NUM_RECENT_PROJECTS preference, and registers a listener that trims the list when that limit
 * changes. Adding a project moves it to the front, drops the oldest entry when over the limit and
 * stores the preferences; deleting and clearing store too. Entries may carry device details after
 * a '$', which the reader strips before checking the file, open projects and the extension.
 */
package ui.mgr;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.StringTokenizer;

import ui.PlanAhead;
import ui.data.common.ParamMgr;
import ui.frmwork.UserPreferences;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.project.Project;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.file.HFileUtils;

public final class PARecentProjectsMgr
{
  private UserPreferences m_prefs = UserPreferences.sharedInstance( );
  /**
   * Ordered newest first; each entry is a path, or a path followed by '$' and the device family
   * and part name.
   */
  private ArrayList< String > m_recentProjectA;

  public PARecentProjectsMgr()
  {
    initRecentProjects( );
  }

  private void initRecentProjects()
  {
    m_recentProjectA = new ArrayList< String >( );

    // A non-null value is read as one space-separated string of URL-form paths; otherwise the list
    // form of the same key is loaded.
    String recentProjects = m_prefs.getPreference( "RECENT_PROJECTS", null );

    if (recentProjects != null)
    {
      int count = 0;

      int maxProjects = getNumRecentProjects( );

      StringTokenizer token = new StringTokenizer( recentProjects );

      // The count is bumped before each token is examined, so skipped empty entries still use up a
      // slot; with a limit of 10, at most 10 tokens are read.
      while (token.hasMoreTokens( ) && count++ < maxProjects)
      {
        String projName = token.nextToken( );

        projName = HFileUtils.convertFromURL( projName );

        if (projName.isEmpty( ))
          continue;

        m_recentProjectA.add( projName );
      }
    }
    else
    {
       m_recentProjectA.addAll( m_prefs.getPreferenceAsList( "RECENT_PROJECTS", null ));
    }
    m_prefs.addEventListener( new HEventListener( )
    {
      @Override
      public void handleEvent( HEvent event )
      {
        // 245: preference value modified
        if (event.getType( ) == 245)
        {
          String pref = (String)event.getObject( );

          if (pref.equals( "NUM_RECENT_PROJECTS" ))
          {
            updateRecentProjects( );
          }
        }
      }
    });
  }

  /**
   * Read from the shared preferences on every call with a default of 10, so a changed limit
   * applies without rebuilding this object.
   */
  public int getNumRecentProjects()
  {
    return UserPreferences.sharedInstance( ).getPreference( "NUM_RECENT_PROJECTS", 10 );
  }

  public void addRecentProject( Project project )
  {
    // Nothing is recorded outside GUI mode, for a null project, or for a project without a valid
    // file name.
    if (!HSystem.isGuiMode( ))
      return;

    if( project == null )
    {
      return;
    }

    String projFileName = project.getFileName( );
    if( !Strings.isValid( projFileName ) )
    {
      return;
    }
    // Recent project entries carry the used device after a '$'
    String newInfo = projFileName;
    // For example, a project at /w/top.xpr is stored as "/w/top.xpr$" followed by the family, a
    // comma and space, and the part name.
    if( HSystem.upgradeLookAndFeel( ) && project.getPart( ) != null )
    {
      String familyInfo = project.getPart( ).getDeviceFamily( ) + ", " + project.getPart( ).getName( );
      newInfo += "$" + familyInfo;
    }

    ParamMgr pMgr = ParamMgr.sharedInstance( );
    // When the qfs_mode parameter is true the list and preferences are left untouched.
    if( pMgr.getValueAsBool( "qfs_mode" ) )
    {
      return;
    }

    projFileName = HFileUtils.getOSIndependentPath( projFileName );

    int maxProjects = getNumRecentProjects( );

    // Both the plain and the tagged form are looked up so the project ends up once, at the front,
    // whichever form it was stored in before.
    if( Strings.equalsIgnoreCase( m_recentProjectA, projFileName ) )
    {
      // remove from old position in recent list.
      m_recentProjectA.remove( projFileName );
    }
    if( Strings.equalsIgnoreCase( m_recentProjectA, newInfo ) )
    {
      // remove from old position in recent list.
      m_recentProjectA.remove( newInfo );
    }

    // Device info is only stored with the upgraded look and feel
    if( HSystem.upgradeLookAndFeel( ) )
    {
      // add currently-selected project to beginning of list
      m_recentProjectA.add( 0, newInfo );
    }
    else
    {
      // add currently-selected project to beginning of list
      m_recentProjectA.add( 0, projFileName );
    }

    // Remove projects from end if above limit
    if( m_recentProjectA.size( ) > maxProjects )
    {
      // Only one entry is dropped: with a limit of 10 and a full list, the insert makes 11 and
      // removing index 10 brings it back to 10.
      m_recentProjectA.remove( m_recentProjectA.size( ) - 1 );
    }

    // Save recent projects in preferences
    m_prefs.setPreferenceFromList( "RECENT_PROJECTS", m_recentProjectA );
    m_prefs.store( );
  }

  public Collection< String > deleteRecentProject( String projFileName )
  {
    // Removes only an exact match, then stores; the returned collection is the live list itself.
    m_recentProjectA.remove( projFileName );

    m_prefs.setPreferenceFromList( "RECENT_PROJECTS", m_recentProjectA );
    m_prefs.store( );

    return m_recentProjectA;
  }

  public void clearRecentProjects()
  {
    m_recentProjectA.clear( );

    m_prefs.setPreferenceFromList( "RECENT_PROJECTS", m_recentProjectA );
    m_prefs.store( );
  }

  public void updateRecentProjects()
  {
    int numProjects = getNumRecentProjects( );

    // Nothing to trim when the list already fits; this guard also ensures the iterator below has
    // at least numProjects elements.
    if (m_recentProjectA.size( ) <= numProjects)
      return;

    ArrayList< String > temp = new ArrayList< String >( m_recentProjectA );

    m_recentProjectA.clear( );

    int count = 0;

    Iterator< String > it = temp.iterator( );

    while (count++ < numProjects)
    {
      m_recentProjectA.add( it.next( ) );
    }
  }

  public String getLastProject()
  {
    Collection<String> recentProjects = getRecentProjects( );
    if( HCollectionUtils.isEmpty( recentProjects ) )
    {
      return null;
    }
    // The first entry after filtering, which can include device details after '$' because the
    // unstripped form is requested.
    return recentProjects.iterator( ).next( );
  }

  /**
   *
   * @return recent projects which are not already open
   */
  public Collection< String > getRecentProjects()
  {
    return getRecentProjects( false );
  }

  /**
   *
   * @param forMenu true : return plain file paths without device info
   * @return recent projects which are not already open
   */  
  public Collection< String > getRecentProjects( boolean forMenu )
  {

    // Iterates a copy because entries for missing files are removed from m_recentProjectA inside
    // the loop.
    ArrayList< String > recentProjectsCopy = new ArrayList< String >( m_recentProjectA );
    ArrayList< String > recentProjects = new ArrayList< String >( m_recentProjectA.size( ) );

    for( String recentProject : recentProjectsCopy )
    {
      // Strip the device info stored after '$'
      String projFileName = recentProject;
      if( recentProject.contains( "$" ) )
      {
        // split takes a regular expression, so '$' is escaped; only the text before the first '$'
        // is used as the path.
        String[] str = recentProject.split( "\\$" );
        projFileName = str[0];
      }

      projFileName = HFileUtils.getOSIndependentPath( projFileName );

      File test = new File( projFileName );
      // On Windows a local file that is gone or unreadable is removed from the in-memory list, not
      // just left out of the result.
      if( HSystem.isWindows( ) && HFileUtils.isLocalFile( test ) && (!test.exists( ) || !test.canRead( )) )
      {
        m_recentProjectA.remove( recentProject );
        continue;
      }

      // Check for any open projects matching this filename.
      Iterator< Project > projIter = PlanAhead.sharedInstance( ).getAllProjects( ).iterator( );
      boolean isOpen = false;
      while( projIter.hasNext( ) )
      {
        Project p = projIter.next( );
        if( p.isClosing( ) )
        {
          continue;
        }
        String fileName = p.getFileName( );
        if( !Strings.isValid( fileName ) )
        {
          continue;
        }
        fileName = HFileUtils.getOSIndependentPath( fileName );
        if( projFileName.equals( fileName ) )
        {
          isOpen = true;
          break;
        }
      }
      if( !isOpen )
      {

        boolean isVivadoProject = "xpr".equals( HFileUtils.getExtension( projFileName ) );
        boolean isLabtoolsProject = "lpr".equals( HFileUtils.getExtension( projFileName ) );
        if( !isVivadoProject && !isLabtoolsProject )
        {
          continue;
        }

        projFileName = HFileUtils.getOSIndependentPath( projFileName );

        // Duplicates are skipped case-insensitively; with forMenu the stripped path is returned,
        // otherwise the stored entry.
        if( !Strings.equalsIgnoreCase( recentProjects, projFileName ) )
        {
          if( forMenu ) 
          {
            recentProjects.add( projFileName );
          }
          else 
          {
            recentProjects.add( recentProject );
          }
        }
      }
    }
    return recentProjects;
  }

  private String _getRecentProjectsString()
  {
    StringBuilder sb = new StringBuilder( );

    for (Iterator< String > it = m_recentProjectA.iterator( ); it.hasNext( ); )
    {
      String checkpointName = HFileUtils.convertToURL( it.next( ) );

      sb.append( checkpointName );
      if (it.hasNext( ))
      {
        sb.append( " " );
      }
    }

    return sb.toString( );
  }
}
